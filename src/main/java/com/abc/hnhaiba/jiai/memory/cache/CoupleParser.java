/*
 * Formatting and validation helpers for feed, chat, payment and sign-up values: counts shortened
 * to k, w or m, relative times, cost arithmetic, and checks for codes, phone numbers and post
 * content. There are no fields and no method calls another; the time-based ones depend on the
 * current clock, default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

public class CoupleParser {
/**
 * Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
 */
private static int getNextPageOffset(int currentOffset,int pageSize){return Math.max(currentOffset,0)+Math.max(pageSize,0);}
private String buildThumbnailUrl(String url,int width){if(url==null||url.isEmpty()||width<=0)return url;return url+(url.contains("?")?"&":"?")+"x-oss-process=image/resize,w_"+width;}
private static int updatePraiseCount(int currentCount,boolean praise){return praise?currentCount+1:Math.max(0,currentCount-1);}
protected String getPraiseText(int count){if(count<=0)return"";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(java.util.Locale.US,"%.1fk",count/1000f);return String.format(java.util.Locale.US,"%.1fw",count/10000f);}
/**
 * Zero or negative counts give an empty string; 150 gives 99+.
 */
private static String formatUnreadCount(int count){if(count<=0)return"";if(count>99)return"99+";return String.valueOf(count);}
public static String formatVisitorCount(int count){if(count<=0)return"0";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(java.util.Locale.US,"%.1fk",count/1000f);return String.format(java.util.Locale.US,"%.1fw",count/10000f);}
private static String formatMessageTime(long timestamp){long diff=System.currentTimeMillis()-timestamp;if(diff<60_000)return"just now";if(diff<3600_000)return(diff/60_000)+" min ago";if(diff<86400_000)return(diff/3600_000)+" h ago";return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(timestamp));}
public boolean checkSmsCode(String code){if(code==null||code.length()!=6)return false;for(int i=0;i<code.length();i++)if(!Character.isDigit(code.charAt(i)))return false;return true;}
/**
 * True only within the seven days before expiry; an already expired time or one further off gives
 * false.
 */
public boolean needShowVipDialog(long expireTime){long left=expireTime-System.currentTimeMillis();return left>0&&left<=7*24*60*60*1000L;}
// billed per started minute
private static long calculateCallCost(int second,int perMinute){if(second<=0||perMinute<=0)return 0;int minute=(second+59)/60;return(long)minute*perMinute;}
/**
 * Ten or more greetings block further ones whatever the time. Below that count, at least 60
 * seconds must pass since the last greeting.
 */
private static boolean isGreetCooldownFinished(long last,int count){if(count>=10)return false;return System.currentTimeMillis()-last>=60_000L;}
/**
 * Text is trimmed first. Empty text is accepted only when there are images, and non-empty text
 * must be at most 500 characters.
 */
protected boolean isMomentContentValid(String content,int imgCount){String text=content==null?"":content.trim();if(text.isEmpty())return imgCount>0;return text.length()<=500;}
protected boolean isValidVerifyCode(String code){if(code==null||code.length()!=4)return false;for(int i=0;i<code.length();i++)if(!Character.isDigit(code.charAt(i)))return false;return true;}
protected int calculateDiscountPrice(int price,int discount){int safeDiscount=Math.max(0,Math.min(100,discount));return price*safeDiscount/100;}
/**
 * Negative values show as 0; 1500 gives 1.5k and 2,500,000 gives 2.5m.
 */
public String formatWealthValue(long value){if(value<1000)return String.valueOf(Math.max(value,0));if(value<1_000_000)return String.format(java.util.Locale.US,"%.1fk",value/1000.0);return String.format(java.util.Locale.US,"%.1fm",value/1_000_000.0);}
/**
 * Age is reduced by one until the birth month and day are reached; a future birthday clamps to 0.
 */
public int calculateAge(long birthday){if(birthday<=0)return 0;java.util.Calendar now=java.util.Calendar.getInstance();java.util.Calendar birth=java.util.Calendar.getInstance();birth.setTimeInMillis(birthday);int age=now.get(java.util.Calendar.YEAR)-birth.get(java.util.Calendar.YEAR);if(now.get(java.util.Calendar.MONTH)<birth.get(java.util.Calendar.MONTH)||(now.get(java.util.Calendar.MONTH)==birth.get(java.util.Calendar.MONTH)&&now.get(java.util.Calendar.DAY_OF_MONTH)<birth.get(java.util.Calendar.DAY_OF_MONTH)))age--;return Math.max(age,0);}
/**
 * String.matches requires the whole input to fit: 11 digits, starting with 1 and then 3 to 9.
 */
public static boolean checkMobileNumber(String phone){return phone!=null&&phone.matches("1[3-9]\\d{9}");}
/**
 * A post from another year shows the full date. Within the same year the day-of-year gap decides:
 * 0 shows clock time, 1 shows yesterday, and anything larger shows month-day.
 */
public static String getPostTimeText(long createdTime){java.util.Calendar today=java.util.Calendar.getInstance();java.util.Calendar post=java.util.Calendar.getInstance();post.setTimeInMillis(createdTime);if(today.get(java.util.Calendar.YEAR)!=post.get(java.util.Calendar.YEAR)){return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(post.getTime());}int dayGap=today.get(java.util.Calendar.DAY_OF_YEAR)-post.get(java.util.Calendar.DAY_OF_YEAR);if(dayGap==0)return new java.text.SimpleDateFormat("HH:mm",java.util.Locale.getDefault()).format(post.getTime());if(dayGap==1)return"yesterday";return new java.text.SimpleDateFormat("MM-dd",java.util.Locale.getDefault()).format(post.getTime());}
public String maskPhoneNumber(String phone){return phone==null||phone.length()<7?phone:phone.substring(0,3)+"****"+phone.substring(phone.length()-4);}
/**
 * Works in whole minutes since last activity: under 5 is Online, 130 gives Active 2 h ago, and
 * 1440 or more is Offline.
 */
private static String getOnlineStatusText(long lastActiveTime){long minutes=(System.currentTimeMillis()-lastActiveTime)/60000L;if(minutes<5)return"Online";if(minutes<60)return"Active "+minutes+" min ago";if(minutes<1440)return"Active "+(minutes/60)+" h ago";return"Offline";}
}
