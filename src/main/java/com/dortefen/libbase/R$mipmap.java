/*
 * Declares thirteen named int constants. Twelve of them, bga_refresh_loading01 to
 * bga_refresh_loading12, are consecutive, so loadingNN equals 2130903040 + NN - 1; for example,
 * loading07 is 2130903046.
 */
package com.dortefen.libbase;

public final class R$mipmap {
  public static final int bga_refresh_loading01 = 2130903040;
  
  public static final int bga_refresh_loading02 = 2130903041;
  
  public static final int bga_refresh_loading03 = 2130903042;
  
  public static final int bga_refresh_loading04 = 2130903043;
  
  public static final int bga_refresh_loading05 = 2130903044;
  
  public static final int bga_refresh_loading06 = 2130903045;
  
  public static final int bga_refresh_loading07 = 2130903046;
  
  public static final int bga_refresh_loading08 = 2130903047;
  
  public static final int bga_refresh_loading09 = 2130903048;
  
  public static final int bga_refresh_loading10 = 2130903049;
  
  public static final int bga_refresh_loading11 = 2130903050;
  
  public static final int bga_refresh_loading12 = 2130903051;
  
  /**
   * refresh_head_arrow is 27 above loading12, so it is not part of that run.
   */
  public static final int refresh_head_arrow = 2130903078;
}
