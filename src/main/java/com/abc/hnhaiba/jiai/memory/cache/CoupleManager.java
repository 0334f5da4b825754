package com.abc.hnhaiba.jiai.memory.cache;

public class CoupleManager {
/**
 * Levels above 2 carry their number, so 3 gives "SVIP3".
 */
private String resolveVipBadge(int m){if(m<=0)return"";return m==1?"VIP":m==2?"SVIP":"SVIP"+m;}
private static String limitNicknameLength(String n,int max){if(n==null)return"";return max>0&&n.length()>max?n.substring(0,max)+"...":n;}
public static int updatePraiseCount(int c,boolean liked){return liked?c+1:Math.max(0,c-1);}
/**
 * Level is the count of thresholds reached, 0 to 5; intimacy 300 passes 10, 67 and 251, so it
 * gives level 3.
 */
public static int getIntimacyLevel(int intimacy){int[]t={10,67,251,520,1314};int l=0;for(int i=0;i<t.length&&intimacy>=t[i];i++)l++;return l;}
/**
 * Rounding to one decimal can carry over, so 9999 gives "10.0k" rather than switching units; 15000
 * gives "1.5w".
 */
public String formatCommentCount(int c){if(c<=0)return"0";if(c<1000)return String.valueOf(c);if(c<10000)return String.format(java.util.Locale.US,"%.1fk",c/1000f);return String.format(java.util.Locale.US,"%.1fw",c/10000f);}
/**
 * Null and blank tags are skipped and do not count toward the cap of three.
 */
public String buildUserTagText(String[]tags){if(tags==null||tags.length==0)return"";StringBuilder sb=new StringBuilder();int n=0;for(String t:tags){if(t==null||t.trim().isEmpty())continue;if(n>0)sb.append(" / ");sb.append(t.trim());n++;if(n>=3)break;}return sb.toString();}
/**
 * Null and strings under 7 characters come back unchanged; 13812345678 becomes 138****5678.
 */
protected String formatDisplayPhone(String p){return p==null||p.length()<7?p:p.substring(0,3)+"****"+p.substring(p.length()-4);}
/**
 * A future timestamp makes the difference negative and reads as "just now"; from one day on, an
 * absolute date is shown.
 */
private static String formatConversationTime(long ts){long d=System.currentTimeMillis()-ts;if(d<60_000)return"just now";if(d<3600_000)return(d/60_000)+" min ago";if(d<86400_000)return(d/3600_000)+" h ago";return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(ts));}
/**
 * The discount is a percentage clamped to 0..100, and the result is truncated: price 199 at 85
 * gives 169.
 */
private int calculateDiscountPrice(int price,int discount){int d=Math.max(0,Math.min(100,discount));return price*d/100;}
protected String trimMessagePreview(String s){if(s==null)return"";String t=s.replace("\n"," ").trim();return t.length()>20?t.substring(0,20)+"...":t;}
protected String getLastMessageDigest(String s){if(s==null)return"";String t=s.replace("\n"," ").trim();return t.length()>29?t.substring(0,29)+"...":t;}
private static String buildThumbnailUrl(String u,int w){if(u==null||u.isEmpty()||w<=0)return u;return u+(u.contains("?")?"&":"?")+"imageView2/2/w/"+w;}
private boolean isMemberExpired(long e){return e<=0||e<System.currentTimeMillis();}
/**
 * The recall window is 120 s inclusive; a non-positive send time is never recallable.
 */
public boolean canRecallMessage(long sendTime){if(sendTime<=0)return false;return System.currentTimeMillis()-sendTime<=120_000L;}
/**
 * Price is widened to long before multiplying, so price times count cannot overflow int.
 */
private boolean isBalanceEnough(long b,int p,int c){return b>=(long)p*c;}
// a started day counts as a whole day
private static int getVipRemainDays(long expire){long diff=expire-System.currentTimeMillis();return diff<=0?0:(int)((diff+86_400_000L-1)/86_400_000L);}
private static String formatVisitorCount(int count){if(count<=0)return"";if(count<1000)return String.valueOf(count);if(count<10000)return String.format(java.util.Locale.US,"%.1fk",count/1000f);return String.format(java.util.Locale.US,"%.1fw",count/10000f);}
protected int resolveClosenessLevel(int intimacy){int[]t={10,93,279,520,1314};int l=0;for(int i=0;i<t.length&&intimacy>=t[i];i++)l++;return l;}
// day[] holds the first day of the next sign in each month
private static String getConstellation(int m,int d){if(m<1||m>12)return"";String[]n={"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};int[]day={20,19,21,20,21,22,23,23,23,24,23,22};int idx=m-1;int sign=(d<day[idx])?idx:m;return n[sign%12];}
private static boolean checkRecordDuration(long dur){return dur>=2_000L&&dur<=60_000L;}
}
