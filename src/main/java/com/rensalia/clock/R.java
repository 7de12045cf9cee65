package com.rensalia.clock;

public final class R {

    public static final class anim {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class id {
    }

    public static final class layout {
    }

    public static final class mipmap {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class xml {
    }

    public static final class styleable {
        public static final int[] attrs = {2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850,
                2130969087, 2130969417, 2130969442, 2130969494, 2130969570, 2130969656, 2130969657, 2130969658,
                2130969659, 2130969660, 2130969661, 2130969662, 2130969691, 2130969851, 2130970086};
    }
}
