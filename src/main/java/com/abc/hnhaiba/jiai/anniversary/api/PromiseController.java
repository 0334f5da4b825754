/*
 * Stateless helpers that turn raw values into display text or yes/no checks: timestamps become
 * relative date labels, call seconds and per-minute prices become charges, and two user ids become
 * one order-independent key. Counts, nicknames, post text, profile fields and membership end times
 * are also checked or formatted here. No fields are shared, so methods can be called in any order,
 * but those reading the clock or the default locale give results that depend on when and where
 * they run.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseController {
    /**
     * Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. Another year gives the full date, the same
     * day gives the time, one day earlier gives "yesterday", and other days this year give
     * month-day. formatMomentPublishTime below repeats this logic.
     */
    public String getPostTimeText(long timestamp){Calendar now=Calendar.getInstance();Calendar target=Calendar.getInstance();target.setTimeInMillis(timestamp);if(now.get(1)!=target.get(1))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(target.getTime());int dayDiff=now.get(6)-target.get(6);if(dayDiff==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(target.getTime());if(dayDiff==1)return"yesterday";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(target.getTime());}

public String formatMomentPublishTime(long timestamp){Calendar now=Calendar.getInstance();Calendar target=Calendar.getInstance();target.setTimeInMillis(timestamp);if(now.get(1)!=target.get(1))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(target.getTime());int dayDiff=now.get(6)-target.get(6);if(dayDiff==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(target.getTime());if(dayDiff==1)return"yesterday";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(target.getTime());}

/**
 * Partial minutes round up: 61 seconds gives (61+59)/60 = 2 minutes, so at price 5 the charge is
 * 10. Zero or negative inputs give 0, and the multiply is done in long.
 */
public static long getMinuteCharge(int durationSeconds,int pricePerMinute){long charge=0L;if(durationSeconds>0&&pricePerMinute>0){int minutes=(durationSeconds+59)/60;charge=(long)minutes*pricePerMinute;}return charge;}

/**
 * Ordering the ids with compareTo makes the key the same whichever is passed first: ("b","a") and
 * ("a","b") both give "a:b".
 */
public String getPrivateChatId(String anchorId,String userId){String result;if(anchorId==null||userId==null)return"";if(anchorId.compareTo(userId)<0)result=anchorId+":"+userId;else result=userId+":"+anchorId;return result;}

/**
 * An id qualifies when it has the "official_" prefix or equals "8888" exactly.
 */
private boolean isOfficialAccount(String uid){if(uid==null||uid.isEmpty())return false;return(!uid.startsWith("official_"))?"8888".equals(uid):true;}

/**
 * Text is trimmed before parsing; null, blank, non-numeric or out-of-int-range text yields 0.
 */
public static int parseSafeInt(String value){int result=0;if(value==null||value.trim().isEmpty())return result;try{result=Integer.parseInt(value.trim());}catch(NumberFormatException e){}return result;}

private String getMessageTypeLabel(int msgType){switch(msgType){case 1:return"[Image]";case 2:return"[Voice]";case 3:return"[Video]";case 4:return"[Gift]";case 5:return"[Call]";}return"";}

/**
 * Posts with no text pass only with at least one media item; otherwise trimmed text of up to 200
 * characters passes, with or without media.
 */
public static boolean checkPostContent(String text,int mediaCount){String trimmed;if(text==null)trimmed="";else trimmed=text.trim();if(trimmed.isEmpty())return mediaCount>0;return trimmed.length()<=200;}

/**
 * One decimal is kept: 1500 gives "1.5k" and 25000 gives "2.5w"; zero or below gives empty text.
 */
protected String formatFansCount(int count){if(count<=0)return"";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(Locale.US,"%.1fk",(float)count/(float)1000);return String.format(Locale.US,"%.1fw",(float)count/(float)10000);}

/**
 * Accepts 1 to 12 ASCII letters, digits or underscores after trimming; checkNicknameLegal uses the
 * same set with a range of 2 to 16.
 */
protected boolean isValidNickname(String name){boolean result=false;if(name==null)return result;String trimmed=name.trim();if(trimmed.length()<1||trimmed.length()>12)return result;return trimmed.matches("[A-Za-z0-9_]+");}

/**
 * The cut keeps maxLength characters and then adds "...", so the result can be three characters
 * longer than maxLength; a maxLength of 0 or less leaves the name whole.
 */
private static String limitNicknameLength(String name,int maxLength){String result;if(name==null)return"";if(maxLength>0&&name.length()>maxLength)result=name.substring(0,maxLength)+"...";else result=name;return result;}

/**
 * The discount is clamped to 0..100 and integer division truncates: 199 at 85 gives 16915/100 =
 * 169.
 */
public static int getVipPackagePrice(int price,int vipDiscount){return price*Math.max(0,Math.min(100,vipDiscount))/100;}

/**
 * An avatar is worth 30, a bio and a pet name 20 each, and each photo 5 for up to six photos,
 * capped at 100; an avatar plus 4 photos gives 50.
 */
private int calculateProfileCompletion(String avatar,String bio,String petName,int photoCount){int score=0;if(avatar!=null&&!avatar.isEmpty())score+=30;if(bio!=null&&!bio.trim().isEmpty())score+=20;if(petName!=null&&!petName.trim().isEmpty())score+=20;return Math.min(100,score+Math.min(photoCount,6)*5);}

public boolean checkNicknameLegal(String name){boolean result=false;if(name==null)return result;String trimmed=name.trim();if(trimmed.length()<2||trimmed.length()>16)return result;return trimmed.matches("[A-Za-z0-9_]+");}

/**
 * Adding one day minus 1 ms before dividing rounds partial days up: 1 ms left gives 1 day, and
 * exactly 24 h also gives 1.
 */
private static int calculateVipLeftDays(long vipEndTime){int result=0;long remaining=vipEndTime-System.currentTimeMillis();if(remaining<=0L)return result;long roundUp=86399999L;return(int)((remaining+roundUp)/86400000L);}

/**
 * Newlines become spaces so the preview fits one line; text over 12 characters becomes its first
 * 12 plus "...".
 */
public String buildNotificationContent(String text){String result;if(text==null)return"";String singleLine=text.replace("\n"," ").trim();if(singleLine.length()>12)result=singleLine.substring(0,12)+"...";else result=singleLine;return result;}

/**
 * Zero or negative times count as expired; an end time equal to now still counts as active.
 */
public static boolean isMemberExpired(long vipExpireTime){boolean expired=true;if(vipExpireTime>0L&&vipExpireTime>=System.currentTimeMillis())expired=false;return expired;}

/**
 * A part is left out when it is not positive, and ", " is added only between two parts: (170,60)
 * gives "170cm, 60kg", and (0,60) gives "60kg".
 */
public static String formatHeightWeight(int height,int weight){StringBuilder builder=new StringBuilder();if(height>0)builder.append(height).append("cm");if(weight>0){if(builder.length()>0)builder.append(", ");builder.append(weight).append("kg");}return builder.toString();}

/**
 * The price is widened to long before multiplying, so large totals do not wrap.
 */
protected boolean isBalanceEnough(long balance,int price,int quantity){return balance>=(long)price*quantity;}

public boolean isVoiceDurationValid(long durationMillis){return durationMillis>=1000L&&durationMillis<=30000L;}
}
