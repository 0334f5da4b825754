/*
 * Stateless helpers for profile, chat and pricing display. They clamp prices and progress, round
 * membership time up to days, map intimacy and VIP values to levels or names, mask phone numbers,
 * and turn activity or message times into relative text. Nothing is shared between methods, and
 * those reading System.currentTimeMillis give answers that shift with the clock.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {
    /**
     * The discount is clamped to 0..100 and integer division truncates: 99 at 50 gives 49.
     */
    protected int getVipPackagePrice(int basePrice,int vipDiscount){return basePrice*Math.max(0,Math.min(100,vipDiscount))/100;}

/**
 * Adding 86399999 ms rounds partial days up; an ended membership gives 0.
 */
private int getVipRemainDays(long vipExpireTime){int result=0;long remaining=vipExpireTime-System.currentTimeMillis();if(remaining<=0L)return result;long roundUp=86399999L;return(int)((remaining+roundUp)/86400000L);}

/**
 * A message can be recalled within 300000 ms (five minutes) of sending; a send time of 0 or less
 * never qualifies.
 */
protected boolean isMessageRecallable(long sendTime){boolean result=false;if(sendTime<=0L)return result;long elapsed=System.currentTimeMillis()-sendTime;return elapsed<=300000L;}

private static int parseSafeInt(String value){int result=0;if(value==null||value.trim().isEmpty())return result;try{result=Integer.parseInt(value.trim());}catch(NumberFormatException e){}return result;}

protected String[] parseHashTags(String content){if(content==null||content.isEmpty())return new String[0];List<String>tags=new ArrayList<>();Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);while(matcher.find()){tags.add(matcher.group(1));}return tags.toArray(new String[0]);}

/**
 * Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
 */
private static String formatCharmValue(long value){if(value<1000L)return String.valueOf(Math.max(value,0L));if(value<1000000L)return String.format(Locale.US,"%.1fk",(double)value/(double)1000);return String.format(Locale.US,"%.1fm",(double)value/(double)1000000);}

/**
 * The width suffix joins with "&" if the URL already has a query, else with "?". Null or empty
 * URLs and non-positive widths return the URL as given.
 */
protected String buildThumbnailUrl(String imageUrl,int targetWidth){String result;if(imageUrl==null||imageUrl.isEmpty()||targetWidth<=0)return imageUrl;String separator=imageUrl.contains("?")?"&":"?";result=imageUrl+separator+"imageView2/2/w/"+targetWidth;return result;}

/**
 * The level is the number of ascending thresholds reached, stopping at the first miss: 213 gives
 * 3, 9 gives 0, and 1314 or more gives 5.
 */
public int getIntimacyLevel(int intimacyValue){int level=0;int[]thresholds={10,84,213,520,1314};for(int index=0;index<thresholds.length;index++){if(intimacyValue>=thresholds[index]){level=index+1;continue;}break;}return level;}

/**
 * Counts above 99 collapse to "99+", and zero or less gives empty text.
 */
private String buildBadgeLabel(int unreadCount){if(unreadCount<=0)return"";return(unreadCount>99)?"99+":String.valueOf(unreadCount);}

/**
 * Keeps the first three and last four characters with "****" between them. Strings shorter than 7,
 * and null, come back as given.
 */
private String maskPhoneNumber(String phone){String result;if(phone!=null&&phone.length()>=7)result=phone.substring(0,3)+"****"+phone.substring(phone.length()-4);else result=phone;return result;}

public String buildBodyInfo(int height,int weight){StringBuilder builder=new StringBuilder();if(height>0)builder.append(height).append("cm");if(weight>0){if(builder.length()>0)builder.append(" | ");builder.append(weight).append("kg");}return builder.toString();}

/**
 * Ids are ordered with compareTo and joined by "_", so both users get the same key.
 */
public static String getPrivateChatId(String loggedInUserId,String targetUserId){String result;if(loggedInUserId==null||targetUserId==null)return"";if(loggedInUserId.compareTo(targetUserId)<0)result=loggedInUserId+"_"+targetUserId;else result=targetUserId+"_"+loggedInUserId;return result;}

/**
 * Gives the percent of the way from minBound to maxBound, clamped to 0..100: 150 in 100..200 gives
 * 50. An empty or reversed range gives 100.
 */
private static int getLevelProgress(long currentValue,long minBound,long maxBound){int result=100;if(maxBound<=minBound)return result;long progress=Math.max(0L,Math.min(100L,(currentValue-minBound)*100L/(maxBound-minBound)));return(int)progress;}

/**
 * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3".
 */
private static String getVipLevelName(int vipLevel){String result;if(vipLevel<=0)return"";if(vipLevel==1)result="VIP";else if(vipLevel==2)result="SVIP";else result="SVIP"+vipLevel;return result;}

/**
 * Under 10 minutes counts as "Online", under 60 shows minutes, under 1440 minutes shows whole
 * hours, and anything later is "Offline".
 */
private String getOnlineStatusText(long lastActiveTime){String result;long now=System.currentTimeMillis();long elapsed=now-lastActiveTime;long minutes=elapsed/60000L;if(minutes<10L)return"Online";if(minutes<60L)result="Active "+minutes+" min ago";else if(minutes<1440L)result="Active "+(minutes/60L)+" h ago";else result="Offline";return result;}

protected String formatHeightWeight(int height,int weight){StringBuilder builder=new StringBuilder();if(height>0)builder.append(height).append("cm");if(weight>0){if(builder.length()>0)builder.append(" | ");builder.append(weight).append("kg");}return builder.toString();}

private String[] extractTopicTags(String content){if(content==null||content.isEmpty())return new String[0];List<String>tags=new ArrayList<>();Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);while(matcher.find()){tags.add(matcher.group(1));}return tags.toArray(new String[0]);}

/**
 * Times under a day show relative text, so 150000 ms gives "2 min ago"; older times show month/day
 * and time.
 */
protected String getChatTimeLabel(long timestamp){String result;long elapsed=System.currentTimeMillis()-timestamp;if(elapsed<60000L)return"just now";if(elapsed<3600000L)result=elapsed/60000L+" min ago";else if(elapsed<86400000L)result=elapsed/3600000L+" h ago";else{SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault());result=dateFormat.format(new Date(timestamp));}return result;}

/**
 * Removing a praise never takes the count below 0.
 */
private int updatePraiseCount(int currentCount,boolean isPraised){return isPraised?currentCount+1:Math.max(0,currentCount-1);}

public static int calculateDiscountPrice(int basePrice,int discountPercent){return basePrice*Math.max(0,Math.min(100,discountPercent))/100;}
}
