package androidx.recyclerview;

public final class R {
  public static final class attr {}
  
  public static final class dimen {}
  
  public static final class id {}
  
  public static final class styleable {
    public static final int[] a = new int[] { 
        16842948, 16842987, 16842993, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969315, 2130969716, 
        2130969822, 2130969838 };
  }
}
