package androidx.cardview;

public final class R {
  public static final class attr {}
  
  public static final class color {}
  
  public static final class dimen {}
  
  public static final class style {}
  
  public static final class styleable {
    public static final int[] a = new int[] { 
        16843071, 16843072, 2130968786, 2130968787, 2130968788, 2130968790, 2130968791, 2130968792, 2130968963, 2130968964, 
        2130968966, 2130968967, 2130968969 };
  }
}
