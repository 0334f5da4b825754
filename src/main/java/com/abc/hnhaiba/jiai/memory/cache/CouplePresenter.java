/*
 * Helpers that derive display values for profile and chat screens (age, online status, time labels
 * and dividers, distance and profile completeness) and validate phones, codes and recording
 * lengths. No fields are kept and no method calls another. Results from the clock-based ones
 * change with the current time, default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

public class CouplePresenter {
/**
 * Takes the year difference and reduces it by one while this year's birth month and day are still
 * ahead. An unset birthday (zero or negative) gives 0.
 */
protected int calculateAge(long birthday){if(birthday<=0)return 0;java.util.Calendar today=java.util.Calendar.getInstance();java.util.Calendar bd=java.util.Calendar.getInstance();bd.setTimeInMillis(birthday);int age=today.get(java.util.Calendar.YEAR)-bd.get(java.util.Calendar.YEAR);if(today.get(java.util.Calendar.MONTH)<bd.get(java.util.Calendar.MONTH)||(today.get(java.util.Calendar.MONTH)==bd.get(java.util.Calendar.MONTH)&&today.get(java.util.Calendar.DAY_OF_MONTH)<bd.get(java.util.Calendar.DAY_OF_MONTH)))age--;return Math.max(age,0);}
private int getAgeFromBirthday(long birthday){if(birthday<=0)return 0;java.util.Calendar today=java.util.Calendar.getInstance();java.util.Calendar bd=java.util.Calendar.getInstance();bd.setTimeInMillis(birthday);int age=today.get(java.util.Calendar.YEAR)-bd.get(java.util.Calendar.YEAR);if(today.get(java.util.Calendar.MONTH)<bd.get(java.util.Calendar.MONTH)||(today.get(java.util.Calendar.MONTH)==bd.get(java.util.Calendar.MONTH)&&today.get(java.util.Calendar.DAY_OF_MONTH)<bd.get(java.util.Calendar.DAY_OF_MONTH)))age--;return Math.max(age,0);}
/**
 * A divider shows for the first message and whenever two messages are more than five minutes apart
 * in either order; a gap of exactly five minutes shows none.
 */
public boolean shouldShowTimeDivider(long last,long cur){if(last<=0)return true;return Math.abs(cur-last)>5*60*1000L;}
public String formatLastActiveTime(long lastActiveTime){long diff=System.currentTimeMillis()-lastActiveTime;long minutes=diff/60000L;if(minutes<5)return"Online";if(minutes<60)return"Active "+minutes+" min ago";long hours=minutes/60;if(hours<24)return"Active "+hours+" h ago";return"Offline";}
public int computeLikeCountAfterToggle(int currentCount,boolean like){return like?currentCount+1:Math.max(0,currentCount-1);}
/**
 * Recall is allowed up to three minutes after sending, inclusive. A send time of 0 or less
 * disallows it.
 */
private boolean isMessageRecallable(long sendTime){if(sendTime<=0)return false;return System.currentTimeMillis()-sendTime<=3*60*1000L;}
public static boolean isValidPhone(String phone){return phone!=null&&phone.matches("1[3-9]\\d{9}");}
private static boolean isValidVerifyCode(String code){if(code==null||code.length()!=6)return false;for(int i=0;i<code.length();i++)if(!Character.isDigit(code.charAt(i)))return false;return true;}
/**
 * Accepts 1 to 60 seconds inclusive, while isVoiceDurationValid below requires at least 2 seconds.
 */
public static boolean checkRecordDuration(long durationMs){return durationMs>=1_000L&&durationMs<=60_000L;}
// a started day counts as a whole day
public int calculateVipLeftDays(long expire){long left=expire-System.currentTimeMillis();if(left<=0)return 0;return(int)((left+86_400_000L-1)/86_400_000L);}
public boolean isVoiceDurationValid(long durationMs){return durationMs>=2_000L&&durationMs<=60_000L;}
/**
 * Matches M or F in any case; null and any other code give Unknown.
 */
public String getGenderText(String gender){if("M".equalsIgnoreCase(gender))return"Male";if("F".equalsIgnoreCase(gender))return"Female";return"Unknown";}
// billed per started minute
protected long calculateCallCost(int second,int pricePerMinute){if(second<=0||pricePerMinute<=0)return 0;int minute=(second+59)/60;return(long)minute*pricePerMinute;}
protected boolean isOfficialAccount(String id){if(id==null||id.isEmpty())return false;return id.startsWith("official_")||"10000".equals(id);}
/**
 * Null or empty ids never qualify. Otherwise an official_ prefix or the single id 8888 marks a
 * system conversation.
 */
public static boolean isSystemConversation(String conversationId){if(conversationId==null||conversationId.isEmpty())return false;return conversationId.startsWith("official_")||"8888".equals(conversationId);}
public static String limitNicknameLength(String nickname,int max){if(nickname==null)return"";return max>0&&nickname.length()>max?nickname.substring(0,max)+"...":nickname;}
/**
 * Beyond a day, the label shows month/day and time in the default locale and time zone.
 */
protected String getChatTimeLabel(long targetTime){long diff=System.currentTimeMillis()-targetTime;if(diff<60_000)return"just now";if(diff<3600_000)return(diff/60_000)+" min ago";if(diff<86400_000)return(diff/3600_000)+" h ago";return new java.text.SimpleDateFormat("MM/dd HH:mm",java.util.Locale.getDefault()).format(new java.util.Date(targetTime));}
protected String appendImageResizeParam(String url,int width){if(url==null||url.isEmpty()||width<=0)return url;String sep=url.contains("?")?"&":"?";return url+sep+"x-oss-process=image/resize,w_"+width;}
/**
 * Under 1000 the meters are truncated, so 850.7 gives 850m. From 1000 on, kilometers are shown
 * with one decimal, so 1234 gives 1.2km. A negative distance gives an empty string.
 */
protected String formatDistance(double distanceMeter){if(distanceMeter<0)return"";if(distanceMeter<1000)return(int)distanceMeter+"m";return String.format(java.util.Locale.US,"%.1fkm",distanceMeter/1000.0);}
/**
 * 30 points for nickname, 20 each for intro and location, plus 5 per photo up to 6. Nickname with
 * 3 photos gives 45, and every field filled gives 100. The nickname is not trimmed.
 */
protected int getInfoCompleteness(String nickname,String intro,String location,int photoCount){int score=0;if(nickname!=null&&!nickname.isEmpty())score+=30;if(intro!=null&&!intro.trim().isEmpty())score+=20;if(location!=null&&!location.trim().isEmpty())score+=20;score+=Math.min(photoCount,6)*5;return Math.min(score,100);}
}
