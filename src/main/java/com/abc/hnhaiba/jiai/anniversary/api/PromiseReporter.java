/*
 * Stateless helpers for posts, profiles and payments. They validate post text and phone numbers,
 * format prices, counts, durations and publish times, and mask phones. They also compute like
 * counts, gift totals, level progress and paging offsets. No state is shared between calls, and
 * results from the clock-based methods depend on the current time and default locale.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {
    /**
     * Posts with no text pass only with images; otherwise trimmed text of up to 300 characters
     * passes.
     */
    public static boolean checkPostContent(String content,int imageCount){String trimmed;if(content==null)trimmed="";else trimmed=content.trim();if(trimmed.isEmpty())return imageCount>0;return trimmed.length()<=300;}

/**
 * Prices are in hundredths: 1250 gives "12.50", and 1200 gives "12" because a ".00" ending is
 * dropped.
 */
private String formatPriceText(long priceCoins){double amount=(double)priceCoins/(double)100;String text=String.format(Locale.US,"%.2f",amount);if(text.endsWith(".00"))return text.substring(0,text.length()-3);return text;}

public String formatDisplayPhone(String phone){String result;if(phone!=null&&phone.length()>=7)result=phone.substring(0,3)+"****"+phone.substring(phone.length()-4);else result=phone;return result;}

/**
 * Removing a like is floored at 0.
 */
public static int computeLikeCountAfterToggle(int currentCount,boolean isLiked){if(isLiked)return currentCount+1;return Math.max(0,currentCount-1);}

private String formatCommentCount(int count){if(count<=0)return"";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(Locale.US,"%.1fk",(float)count/(float)1000);return String.format(Locale.US,"%.1fw",(float)count/(float)10000);}

/**
 * The percentage is computed first, then clamped to 0..100: 150 between 100 and 200 gives 50. An
 * empty or reversed range gives 100.
 */
public static int getLevelProgress(long currentPoints,long startPoints,long endPoints){if(endPoints<=startPoints)return 100;long progress=(currentPoints-startPoints)*100L/(endPoints-startPoints);return(int)Math.max(0L,Math.min(100L,progress));}

/**
 * Matches "M" or "F" ignoring case; null or any other value gives "Unknown".
 */
protected String getGenderText(String gender){String result;if("M".equalsIgnoreCase(gender))result="Male";else if("F".equalsIgnoreCase(gender))result="Female";else result="Unknown";return result;}

protected int parseSafeInt(String value){int result=0;if(value==null||value.trim().isEmpty())return result;try{result=Integer.parseInt(value.trim());}catch(NumberFormatException e){}return result;}

/**
 * Negative quantities count as 0 and unit prices below 1 count as 1, multiplied in long: quantity
 * 3 at price 0 gives 3.
 */
private long calculateGiftTotal(int quantity,int unitPrice){return (long)Math.max(quantity,0)*Math.max(unitPrice,1);}

private static String getPraiseText(int count){if(count<=0)return"";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(Locale.US,"%.1fk",(float)count/(float)1000);return String.format(Locale.US,"%.1fw",(float)count/(float)10000);}

/**
 * The online threshold here is 3 minutes. Under 60 minutes shows minutes, under 1440 minutes shows
 * whole hours, and anything else is "Offline".
 */
public String getOnlineStatusText(long lastActiveAt){String result;long now=System.currentTimeMillis();long elapsed=now-lastActiveAt;long minutes=elapsed/60000L;if(minutes<3L)return"Online";if(minutes<60L)result="Active "+minutes+" min ago";else if(minutes<1440L)result="Active "+(minutes/60L)+" h ago";else result="Offline";return result;}

/**
 * Matches exactly 11 digits, starting with 1 followed by a digit from 3 to 9.
 */
protected boolean checkMobileNumber(String phone){boolean result=false;if(phone!=null)result=phone.matches("1[3-9]\\d{9}");return result;}

public String getAveragePerMonth(int total,int monthCount){if(monthCount<=0)return"0";return String.format(Locale.US,"%.1f",(float)total/(float)monthCount);}

/**
 * Negative offsets and sizes count as 0: (20, 10) gives 30 and (-5, 10) gives 10.
 */
public int getNextPageOffset(int currentOffset,int pageSize){return Math.max(currentOffset,0)+Math.max(pageSize,0);}

/**
 * Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. The same day shows the time, the day before
 * shows "yesterday", other days this year show month-day, and other years show the full date.
 */
public String getPostTimeText(long timestamp){Calendar now=Calendar.getInstance();Calendar target=Calendar.getInstance();target.setTimeInMillis(timestamp);if(now.get(1)!=target.get(1))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(target.getTime());int dayDiff=now.get(6)-target.get(6);if(dayDiff==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(target.getTime());if(dayDiff==1)return"yesterday";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(target.getTime());}

/**
 * Hours appear only when nonzero: 59 gives "00:59" and 3661 gives "1:01:01".
 */
public String formatCallDuration(int durationSeconds){int total=Math.max(durationSeconds,0);int hours=total/3600;int minutes=(total%3600)/60;int seconds=total%60;if(hours>0){return String.format(Locale.US,"%d:%02d:%02d",hours,minutes,seconds);}return String.format(Locale.US,"%02d:%02d",minutes,seconds);}

private String calculateMonthlyAverage(int total,int monthCount){if(monthCount<=0)return"0";return String.format(Locale.US,"%.1f",(float)total/(float)monthCount);}

private static String formatMomentPublishTime(long timestamp){Calendar now=Calendar.getInstance();Calendar target=Calendar.getInstance();target.setTimeInMillis(timestamp);if(now.get(1)!=target.get(1))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(target.getTime());int dayDiff=now.get(6)-target.get(6);if(dayDiff==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(target.getTime());if(dayDiff==1)return"yesterday";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(target.getTime());}

/**
 * Returns the word after each '#' made of letters, digits and underscores, in text order.
 */
private static String[] extractTopicTags(String content){if(content==null||content.isEmpty())return new String[0];List<String>tags=new ArrayList<>();Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);while(matcher.find()){tags.add(matcher.group(1));}return tags.toArray(new String[0]);}

/**
 * End times of 0 or less are always expired; an end time equal to now still counts as active.
 */
public boolean isMemberExpired(long vipExpireTime){boolean expired=true;if(vipExpireTime>0L&&vipExpireTime>=System.currentTimeMillis())expired=false;return expired;}
}
