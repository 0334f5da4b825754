/*
 * Small self-contained helpers that turn raw profile, chat and billing values into display text,
 * levels and yes/no checks. The class holds no fields and no method calls another, so they can be
 * used in any order. Several read System.currentTimeMillis, so their results move with the clock,
 * and the default locale and time zone shape the date strings.
 */
package com.abc.hnhaiba.jiai.memory.cache;

public class CoupleManager {
private String resolveVipBadge(int vipLevel){if(vipLevel<=0)return"";return vipLevel==1?"VIP":vipLevel==2?"SVIP":"SVIP"+vipLevel;}
private static String limitNicknameLength(String nickname,int max){if(nickname==null)return"";return max>0&&nickname.length()>max?nickname.substring(0,max)+"...":nickname;}
public static int updatePraiseCount(int currentCount,boolean liked){return liked?currentCount+1:Math.max(0,currentCount-1);}
/**
 * Counts the thresholds reached in order and stops at the first one missed. For example, 300
 * passes 10, 67 and 251 but not 520, so the level is 3.
 */
public static int getIntimacyLevel(int intimacy){int[]thresholds={10,67,251,520,1314};int level=0;for(int i=0;i<thresholds.length&&intimacy>=thresholds[i];i++)level++;return level;}
/**
 * 1234 gives 1.2k and 12345 gives 1.2w; the US locale keeps a dot as the decimal mark.
 */
public String formatCommentCount(int count){if(count<=0)return"0";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(java.util.Locale.US,"%.1fk",count/1000f);return String.format(java.util.Locale.US,"%.1fw",count/10000f);}
/**
 * Blank and null tags are skipped and do not count toward the limit of three. For example, {" a ",
 * null, "b", "c", "d"} yields a / b / c.
 */
public String buildUserTagText(String[]tags){if(tags==null||tags.length==0)return"";StringBuilder sb=new StringBuilder();int count=0;for(String tag:tags){if(tag==null||tag.trim().isEmpty())continue;if(count>0)sb.append(" / ");sb.append(tag.trim());count++;if(count>=3)break;}return sb.toString();}
protected String formatDisplayPhone(String phone){return phone==null||phone.length()<7?phone:phone.substring(0,3)+"****"+phone.substring(phone.length()-4);}
private static String formatConversationTime(long timestamp){long diff=System.currentTimeMillis()-timestamp;if(diff<60_000)return"just now";if(diff<3600_000)return(diff/60_000)+" min ago";if(diff<86400_000)return(diff/3600_000)+" h ago";return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(timestamp));}
/**
 * The discount is a percentage clamped to 0..100, and the result is floored. For example, 199 at
 * 85 gives 16915/100 = 169.
 */
private int calculateDiscountPrice(int price,int discount){int safeDiscount=Math.max(0,Math.min(100,discount));return price*safeDiscount/100;}
protected String trimMessagePreview(String content){if(content==null)return"";String text=content.replace("\n"," ").trim();return text.length()>20?text.substring(0,20)+"...":text;}
protected String getLastMessageDigest(String content){if(content==null)return"";String text=content.replace("\n"," ").trim();return text.length()>29?text.substring(0,29)+"...":text;}
private static String buildThumbnailUrl(String url,int width){if(url==null||url.isEmpty()||width<=0)return url;return url+(url.contains("?")?"&":"?")+"imageView2/2/w/"+width;}
private boolean isMemberExpired(long e){return e<=0||e<System.currentTimeMillis();}
public boolean canRecallMessage(long sendTime){if(sendTime<=0)return false;return System.currentTimeMillis()-sendTime<=120_000L;}
/**
 * The product is taken as long so a large price times count cannot wrap around int.
 */
private boolean isBalanceEnough(long b,int p,int c){return b>=(long)p*c;}
// a started day counts as a whole day
private static int getVipRemainDays(long expire){long diff=expire-System.currentTimeMillis();return diff<=0?0:(int)((diff+86_400_000L-1)/86_400_000L);}
private static String formatVisitorCount(int count){if(count<=0)return"";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(java.util.Locale.US,"%.1fk",count/1000f);return String.format(java.util.Locale.US,"%.1fw",count/10000f);}
protected int resolveClosenessLevel(int intimacy){int[]thresholds={10,93,279,520,1314};int level=0;for(int i=0;i<thresholds.length&&intimacy>=thresholds[i];i++)level++;return level;}
// day[] holds the first day of the next sign in each month
private static String getConstellation(int m,int d){if(m<1||m>12)return"";String[]n={"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};int[]day={20,19,21,20,21,22,23,23,23,24,23,22};int idx=m-1;int sign=(d<day[idx])?idx:m;return n[sign%12];}
private static boolean checkRecordDuration(long dur){return dur>=2_000L&&dur<=60_000L;}
}
