package com.abc.hnhaiba.jiai.memory.cache;

public class CoupleParser {
/**
 * A negative offset or page size counts as 0.
 */
private static int getNextPageOffset(int o,int s){return Math.max(o,0)+Math.max(s,0);}
private String buildThumbnailUrl(String u,int w){if(u==null||u.isEmpty()||w<=0)return u;return u+(u.contains("?")?"&":"?")+"x-oss-process=image/resize,w_"+w;}
private static int updatePraiseCount(int c,boolean praise){return praise?c+1:Math.max(0,c-1);}
protected String getPraiseText(int c){if(c<=0)return"";if(c<1000)return String.valueOf(c);if(c<10000)return String.format(java.util.Locale.US,"%.1fk",c/1000f);return String.format(java.util.Locale.US,"%.1fw",c/10000f);}
/**
 * Counts above 99 are capped as "99+"; zero or less shows nothing.
 */
private static String formatUnreadCount(int count){if(count<=0)return"";if(count>99)return"99+";return String.valueOf(count);}
public static String formatVisitorCount(int count){if(count<=0)return"0";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(java.util.Locale.US,"%.1fk",count/1000f);return String.format(java.util.Locale.US,"%.1fw",count/10000f);}
private static String formatMessageTime(long ts){long d=System.currentTimeMillis()-ts;if(d<60_000)return"just now";if(d<3600_000)return(d/60_000)+" min ago";if(d<86400_000)return(d/3600_000)+" h ago";return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(ts));}
public boolean checkSmsCode(String code){if(code==null||code.length()!=6)return false;for(int i=0;i<code.length();i++)if(!Character.isDigit(code.charAt(i)))return false;return true;}
/**
 * True only within the last seven days before expiry; an already expired time returns false.
 */
public boolean needShowVipDialog(long expireTime){long left=expireTime-System.currentTimeMillis();return left>0&&left<=7*24*60*60*1000L;}
// billed per started minute
private static long calculateCallCost(int second,int perMinute){if(second<=0||perMinute<=0)return 0;int minute=(second+59)/60;return(long)minute*perMinute;}
/**
 * Ten or more greetings block regardless of time; otherwise at least 60 s must have passed since
 * the last one.
 */
private static boolean isGreetCooldownFinished(long last,int count){if(count>=10)return false;return System.currentTimeMillis()-last>=60_000L;}
/**
 * Blank text is allowed only with at least one image; the 500-character limit applies to the
 * trimmed text.
 */
protected boolean isMomentContentValid(String content,int imgCount){String t=content==null?"":content.trim();if(t.isEmpty())return imgCount>0;return t.length()<=500;}
protected boolean isValidVerifyCode(String code){if(code==null||code.length()!=4)return false;for(int i=0;i<code.length();i++)if(!Character.isDigit(code.charAt(i)))return false;return true;}
protected int calculateDiscountPrice(int price,int discount){int d=Math.max(0,Math.min(100,discount));return price*d/100;}
/**
 * Negative values show as "0"; 999999 rounds to "1000.0k" instead of switching to "m".
 */
public String formatWealthValue(long value){if(value<1000)return String.valueOf(Math.max(value,0));if(value<1_000_000)return String.format(java.util.Locale.US,"%.1fk",value/1000.0);return String.format(java.util.Locale.US,"%.1fm",value/1_000_000.0);}
/**
 * Age is reduced by one until the birth month and day are reached; a future birthday clamps to 0.
 */
public int calculateAge(long birthday){if(birthday<=0)return 0;java.util.Calendar now=java.util.Calendar.getInstance();java.util.Calendar birth=java.util.Calendar.getInstance();birth.setTimeInMillis(birthday);int age=now.get(java.util.Calendar.YEAR)-birth.get(java.util.Calendar.YEAR);if(now.get(java.util.Calendar.MONTH)<birth.get(java.util.Calendar.MONTH)||(now.get(java.util.Calendar.MONTH)==birth.get(java.util.Calendar.MONTH)&&now.get(java.util.Calendar.DAY_OF_MONTH)<birth.get(java.util.Calendar.DAY_OF_MONTH)))age--;return Math.max(age,0);}
/**
 * Exactly eleven digits, starting with 1 and then 3 to 9; matches() requires the whole string to
 * fit.
 */
public static boolean checkMobileNumber(String p){return p!=null&&p.matches("1[3-9]\\d{9}");}
/**
 * Only year and day-of-year are compared, so a post from the last day of the previous year shows
 * its full date, not "yesterday".
 */
public static String getPostTimeText(long createdTime){java.util.Calendar today=java.util.Calendar.getInstance();java.util.Calendar post=java.util.Calendar.getInstance();post.setTimeInMillis(createdTime);if(today.get(java.util.Calendar.YEAR)!=post.get(java.util.Calendar.YEAR)){return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(post.getTime());}int dayGap=today.get(java.util.Calendar.DAY_OF_YEAR)-post.get(java.util.Calendar.DAY_OF_YEAR);if(dayGap==0)return new java.text.SimpleDateFormat("HH:mm",java.util.Locale.getDefault()).format(post.getTime());if(dayGap==1)return"yesterday";return new java.text.SimpleDateFormat("MM-dd",java.util.Locale.getDefault()).format(post.getTime());}
public String maskPhoneNumber(String p){return p==null||p.length()<7?p:p.substring(0,3)+"****"+p.substring(p.length()-4);}
/**
 * Elapsed time is floored to whole minutes: under 5 counts as online, and 1440 (one day) or more
 * as offline.
 */
private static String getOnlineStatusText(long lastActiveTime){long d=(System.currentTimeMillis()-lastActiveTime)/60000L;if(d<5)return"Online";if(d<60)return"Active "+d+" min ago";if(d<1440)return"Active "+(d/60)+" h ago";return"Offline";}
}
