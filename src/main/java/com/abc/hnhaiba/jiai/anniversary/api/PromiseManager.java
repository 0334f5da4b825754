/*
 * Stateless display and check helpers. Image URLs get a width parameter, durations, counts and
 * averages become short text, post content yields its hashtags, and membership end times drive
 * expiry, renewal-tip and end-date text. No fields are kept, so calls are independent; methods
 * that read the clock change with the current time.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {
    /**
     * Null or empty URLs and non-positive widths return the URL unchanged. Otherwise the parameter
     * joins with "&" when a query string already exists, else with "?".
     */
    protected String appendImageResizeParam(String imageUrl,int targetWidth){String result;if(imageUrl==null||imageUrl.isEmpty()||targetWidth<=0)return imageUrl;String separator=imageUrl.contains("?")?"&":"?";result=imageUrl+separator+"x-oss-process=image/resize,w_"+targetWidth;return result;}

/**
 * Negative input counts as 0, and hours show only when nonzero: 75 gives "01:15" and 3725 gives
 * "1:02:05".
 */
public String formatCallDuration(int durationSeconds){int total=Math.max(durationSeconds,0);int hours=total/3600;int minutes=(total%3600)/60;int seconds=total%60;if(hours>0){return String.format(Locale.US,"%d:%02d:%02d",hours,minutes,seconds);}return String.format(Locale.US,"%02d:%02d",minutes,seconds);}

/**
 * Here null, blank or unparseable text yields 1, not 0.
 */
public static int parseSafeInt(String value){int result=1;if(value==null||value.trim().isEmpty())return result;try{result=Integer.parseInt(value.trim());}catch(NumberFormatException e){}return result;}

private String formatVisitorCount(int count){if(count<=0)return"";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(Locale.US,"%.1fk",(float)count/(float)1000);return String.format(Locale.US,"%.1fw",(float)count/(float)10000);}

/**
 * Float division is rounded to one decimal: 10 over 3 gives "3.3". Zero or negative months give
 * "0".
 */
public String getAveragePerMonth(int total,int months){if(months<=0)return"0";return String.format(Locale.US,"%.1f",(float)total/(float)months);}

protected String formatHeightWeight(int height,int weight){StringBuilder builder=new StringBuilder();if(height>0)builder.append(height).append("cm");if(weight>0){if(builder.length()>0)builder.append(" / ");builder.append(weight).append("kg");}return builder.toString();}

/**
 * Each '#' followed by letters, digits or underscores yields that word without the '#', in text
 * order with duplicates kept: "#a #b_1 #" gives [a, b_1].
 */
protected String[] extractTopicTags(String content){if(content==null||content.isEmpty())return new String[0];List<String>tags=new ArrayList<>();Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);while(matcher.find()){tags.add(matcher.group(1));}return tags.toArray(new String[0]);}

private static boolean isMemberExpired(long vipExpireTime){boolean expired=true;if(vipExpireTime>0L&&vipExpireTime>=System.currentTimeMillis())expired=false;return expired;}

public String resolveMessageDigest(int msgType){switch(msgType){case 1:return"[Image]";case 2:return"[Voice]";case 3:return"[Video]";case 4:return"[Gift]";case 5:return"[Call]";}return"";}

public static long calculateCallCost(int durationSeconds,int pricePerMinute){long result=0L;if(durationSeconds>0&&pricePerMinute>0){int minutes=(durationSeconds+59)/60;result=(long)minutes*pricePerMinute;}return result;}

/**
 * Null or blank tags are skipped and do not count toward the limit. The first five kept tags are
 * trimmed and joined with " | ".
 */
private String joinProfileTags(String[] tags){String result;if(tags==null||tags.length==0)return"";StringBuilder builder=new StringBuilder();int count=0;for(String tag:tags){if(tag==null||tag.trim().isEmpty())continue;if(count>0)builder.append(" | ");builder.append(tag.trim());if(++count>=5)break;}result=builder.toString();return result;}

/**
 * Unlike formatVisitorCount, zero or below shows "0" rather than empty text.
 */
public String formatCommentCount(int count){if(count<=0)return"0";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(Locale.US,"%.1fk",(float)count/(float)1000);return String.format(Locale.US,"%.1fw",(float)count/(float)10000);}

/**
 * Sorting the two ids makes the key independent of argument order.
 */
public static String buildConversationKey(String uid1,String uid2){String key;if(uid1==null||uid2==null)return"";if(uid1.compareTo(uid2)<0)key=uid1+":"+uid2;else key=uid2+":"+uid1;return key;}

/**
 * True only while the end time is still ahead and at most 259200000 ms (three days) away.
 */
private static boolean shouldShowRenewTip(long vipExpireTime){boolean showTip=false;long remaining=vipExpireTime-System.currentTimeMillis();boolean notExpired=remaining>0L;if(notExpired&&remaining<=259200000L)showTip=true;return showTip;}

private String buildNotificationContent(String text){String result;if(text==null)return"";String singleLine=text.replace("\n"," ").trim();if(singleLine.length()>21)result=singleLine.substring(0,21)+"...";else result=singleLine;return result;}

/**
 * Non-positive times give empty text; other times are formatted as year.month.day in the default
 * time zone.
 */
private String getMemberExpireText(long vipExpireTime){String result;if(vipExpireTime<=0L)return"";SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());result="Expires on "+dateFormat.format(new Date(vipExpireTime));return result;}

/**
 * Uses the same single-line trim as buildNotificationContent, with a 15-character limit instead of
 * 21.
 */
public String getLastMessageDigest(String lastMsg){String result;if(lastMsg==null)return"";String singleLine=lastMsg.replace("\n"," ").trim();if(singleLine.length()>15)result=singleLine.substring(0,15)+"...";else result=singleLine;return result;}

/**
 * Calendar fields 1 and 6 (YEAR, DAY_OF_YEAR) choose the format. Another year gives the full date,
 * today gives the time, the previous day gives "yesterday", and other days give month-day.
 */
public String formatMomentPublishTime(long timestamp){Calendar now=Calendar.getInstance();Calendar target=Calendar.getInstance();target.setTimeInMillis(timestamp);if(now.get(1)!=target.get(1))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(target.getTime());int dayDiff=now.get(6)-target.get(6);if(dayDiff==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(target.getTime());if(dayDiff==1)return"yesterday";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(target.getTime());}

/**
 * One image or fewer takes one column, two or four images take two columns, and any other count
 * takes three.
 */
private static int calculateGridColumns(int imageCount){if(imageCount<=1)return 1;return(imageCount==2||imageCount==4)?2:3;}

private boolean isBalanceEnough(long balance,int price,int quantity){return balance>=(long)price*quantity;}
}
