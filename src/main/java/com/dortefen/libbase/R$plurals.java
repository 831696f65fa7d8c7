/*
 * Declares nineteen named int constants and nothing else, numbered in listing order from
 * 2131165184 (0x7F070000) to 2131165202. Because the run has no gaps, each value is 2131165184
 * plus the field's zero-based position. For example, the tenth field, the one ending in
 * duration_minutes, is 2131165184 + 9 = 2131165193.
 */
package com.dortefen.libbase;

public final class R$plurals {
  public static final int joda_time_android_abbrev_in_num_days = 2131165184;
  
  public static final int joda_time_android_abbrev_in_num_hours = 2131165185;
  
  public static final int joda_time_android_abbrev_in_num_minutes = 2131165186;
  
  public static final int joda_time_android_abbrev_in_num_seconds = 2131165187;
  
  public static final int joda_time_android_abbrev_num_days_ago = 2131165188;
  
  public static final int joda_time_android_abbrev_num_hours_ago = 2131165189;
  
  public static final int joda_time_android_abbrev_num_minutes_ago = 2131165190;
  
  public static final int joda_time_android_abbrev_num_seconds_ago = 2131165191;
  
  public static final int joda_time_android_duration_hours = 2131165192;
  
  public static final int joda_time_android_duration_minutes = 2131165193;
  
  public static final int joda_time_android_duration_seconds = 2131165194;
  
  /**
   * From the name ending in in_num_days onward, the last eight fields fill 2131165195 to
   * 2131165202.
   */
  public static final int joda_time_android_in_num_days = 2131165195;
  
  public static final int joda_time_android_in_num_hours = 2131165196;
  
  public static final int joda_time_android_in_num_minutes = 2131165197;
  
  public static final int joda_time_android_in_num_seconds = 2131165198;
  
  public static final int joda_time_android_num_days_ago = 2131165199;
  
  public static final int joda_time_android_num_hours_ago = 2131165200;
  
  public static final int joda_time_android_num_minutes_ago = 2131165201;
  
  public static final int joda_time_android_num_seconds_ago = 2131165202;
}
