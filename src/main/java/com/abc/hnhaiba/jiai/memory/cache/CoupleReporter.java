/*
 * Display and parsing helpers for profile, wallet, chat and feed values: cents turned into yuan
 * text, online status, zodiac signs, hashtags, tag lists, message labels and time labels, plus
 * nickname and number checks. There are no fields and no method calls another; the time-based ones
 * read the current clock and default locale.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
private int computeLikeCountAfterToggle(int currentCount,boolean like){return like?currentCount+1:Math.max(0,currentCount-1);}
private boolean isVipExpired(long exp){return exp<=0||exp<System.currentTimeMillis();}
private int getAgeFromBirthday(long birthday){if(birthday<=0)return 0;java.util.Calendar now=java.util.Calendar.getInstance();java.util.Calendar bd=java.util.Calendar.getInstance();bd.setTimeInMillis(birthday);int age=now.get(java.util.Calendar.YEAR)-bd.get(java.util.Calendar.YEAR);if(now.get(java.util.Calendar.MONTH)<bd.get(java.util.Calendar.MONTH)||(now.get(java.util.Calendar.MONTH)==bd.get(java.util.Calendar.MONTH)&&now.get(java.util.Calendar.DAY_OF_MONTH)<bd.get(java.util.Calendar.DAY_OF_MONTH)))age--;return Math.max(age,0);}
/**
 * Formats cents with two decimals and drops a trailing .00. For example, 1500 gives 15 and 1550
 * gives 15.50.
 */
public String formatCentToYuan(long cent){String yuan=String.format(java.util.Locale.US,"%.2f",cent/100.0);return yuan.endsWith(".00")?yuan.substring(0,yuan.length()-3):yuan;}
public String getOnlineStatusText(long lastActiveTime){long minutes=(System.currentTimeMillis()-lastActiveTime)/60000L;if(minutes<5)return"Online";if(minutes<60)return"Active "+minutes+" min ago";if(minutes<1440)return"Active "+(minutes/60)+" h ago";return"Offline";}
// day[] holds the first day of the next sign in each month
public static String getConstellation(int m,int d){if(m<1||m>12)return"";String[]n={"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};int[]day={20,19,21,20,21,22,23,23,23,24,23,22};int idx=m-1;int sign=(d<day[idx])?idx:m;return n[sign%12];}
/**
 * Only letters, digits and underscores after # are captured, and the # is dropped. For example,
 * "hi #a1 #b-c" gives a1 and b.
 */
public static String[]parseHashTags(String content){if(content==null||content.isEmpty())return new String[0];java.util.List<String>tags=new java.util.ArrayList<>();java.util.regex.Matcher matcher=java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);while(matcher.find())tags.add(matcher.group(1));return tags.toArray(new String[0]);}
/**
 * 5 points per tag, capped at 6 tags; all fields plus 6 tags give 100.
 */
public static int getInfoCompleteness(String nick,String intro,String loc,int tagCount){int score=0;if(nick!=null&&!nick.isEmpty())score+=30;if(intro!=null&&!intro.trim().isEmpty())score+=20;if(loc!=null&&!loc.trim().isEmpty())score+=20;score+=Math.min(tagCount,6)*5;return Math.min(score,100);}
/**
 * Null, blank or unparseable text yields 1, not 0. Surrounding spaces are trimmed before parsing.
 */
public static int parseSafeInt(String value){if(value==null||value.trim().isEmpty())return 1;try{return Integer.parseInt(value.trim());}catch(NumberFormatException e){return 1;}}
public String formatPriceText(long cent){String yuan=String.format(java.util.Locale.US,"%.2f",cent/100.0);return yuan.endsWith(".00")?yuan.substring(0,yuan.length()-3):yuan;}
/**
 * Uses float division with one decimal, so 10 over 3 gives 3.3. Zero or negative months give 0.
 */
public String getAveragePerMonth(int total,int months){if(months<=0)return"0";return String.format(java.util.Locale.US,"%.1f",(float)total/months);}
/**
 * Length is checked after trimming, and the trimmed text must be 1 to 16 letters, digits or
 * underscores; inner spaces fail.
 */
public boolean isValidNickname(String nickname){if(nickname==null)return false;String clean=nickname.trim();return clean.length()>=1&&clean.length()<=16&&clean.matches("[A-Za-z0-9_]+");}
/**
 * Blank or null tags are skipped, and at most four trimmed tags are joined with a comma and space.
 */
private String joinProfileTags(String[]tags){if(tags==null||tags.length==0)return"";StringBuilder sb=new StringBuilder();int count=0;for(String tag:tags){if(tag==null||tag.trim().isEmpty())continue;if(count>0)sb.append(", ");sb.append(tag.trim());count++;if(count>=4)break;}return sb.toString();}
/**
 * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
 */
private static String getMessageTypeLabel(int messageType){switch(messageType){case 1:return"[Image]";case 2:return"[Voice]";case 3:return"[Video]";case 4:return"[Gift]";case 5:return"[Call]";default:return"";}}
private static boolean isOfficialAccount(String id){if(id==null||id.isEmpty())return false;return id.startsWith("official_")||"10001".equals(id);}
protected String formatConversationTime(long ts){long diff=System.currentTimeMillis()-ts;if(diff<60_000)return"just now";if(diff<3600_000)return(diff/60_000)+" min ago";if(diff<86400_000)return(diff/3600_000)+" h ago";SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());return sdf.format(new Date(ts));}
/**
 * Beyond a day, this shows month-day and time, unlike formatConversationTime above, which shows
 * the full date.
 */
protected String getChatTimeLabel(long ts){long diff=System.currentTimeMillis()-ts;if(diff<60_000)return"just now";if(diff<3600_000)return(diff/60_000)+" min ago";if(diff<86400_000)return(diff/3600_000)+" h ago";SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());return sdf.format(new Date(ts));}
private int calculateDiscountPrice(int price,int discount){int safeDiscount=Math.max(0,Math.min(100,discount));return price*safeDiscount/100;}
/**
 * Cuts the name to max characters and appends "...". For example, "abcdefgh" with max 5 gives
 * abcde..., and a max of 0 or less leaves the name unchanged.
 */
private static String limitNicknameLength(String nickname,int max){if(nickname==null)return"";return max>0&&nickname.length()>max?nickname.substring(0,max)+"...":nickname;}
public String formatWealthValue(long value){if(value<1000)return String.valueOf(Math.max(value,0));if(value<1_000_000)return String.format(java.util.Locale.US,"%.1fk",value/1000.0);return String.format(java.util.Locale.US,"%.1fm",value/1_000_000.0);}
}
