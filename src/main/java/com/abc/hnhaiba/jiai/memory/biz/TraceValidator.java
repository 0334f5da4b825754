package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Locale;

public class TraceValidator {
    private String formatWealthValue(long g) {
        Locale l = Locale.US;
        if (g < 1000L) {
            return String.valueOf(Math.max(g, 0L));
        }
        if (g < 1000000L) {
            return String.format(l, "%.1fk", g / 1000.0);
        }
        return String.format(l, "%.1fm", g / 1000000.0);
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so this checks only for four digit
     * characters.
     */
    public static boolean isValidVerifyCode(String s) {
        if (s == null || s.length() != 4) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isVipExpired(long e) {
        // A zero or negative timestamp counts as expired, as does any time strictly before now.
        return e <= 0L || e < System.currentTimeMillis();
    }

    public boolean isMemberExpired(long expireAt) {
        return expireAt <= 0L || expireAt < System.currentTimeMillis();
    }

    /**
     * Rounds any remaining fraction up to a whole day. For example, 1 ms left gives 1 and 86400001
     * ms gives 2. A past or current expiry gives 0.
     */
    public static int getVipRemainDays(long e){
        long d=e-System.currentTimeMillis();
        if(d<=0L) return 0;
        // round up to whole days
        return (int)((d+86399999L)/86400000L);
    }

    protected String formatDisplayPhone(String p){
        if(p==null||p.length()<7) return p;
        return p.substring(0,3)+"****"+p.substring(p.length()-4);
    }

    /**
     * A non-positive p means there is no earlier message, so a divider is always shown. Math.abs
     * makes the argument order irrelevant, and a gap of exactly 10 minutes shows no divider.
     */
    protected boolean shouldShowTimeDivider(long p,long c){
        if(p<=0) return true;
        return Math.abs(c-p)>10*60*1000L;
    }

    /**
     * Null and blank entries are skipped, and kept tags are trimmed. At most five tags are joined.
     */
    public String joinProfileTags(String[] a){
        if(a==null||a.length==0) return "";
        StringBuilder s=new StringBuilder();int c=0;
        for(String x:a){if(x==null||x.trim().isEmpty()) continue; if(c>0) s.append(" | ");s.append(x.trim());c++;if(c>=5) break;}
        return s.toString();
    }

    private String getDistanceText(double m) {
        if (m < 0) return "";
        if (m < 1000) return (int) m + "m";
        return String.format(Locale.US, "%.1fkm", m / 1000.0);
    }

    /**
     * The name is checked without trim, unlike the other two fields. Pictures are capped at 6 for
     * 30 points, so all fields filled gives exactly 100.
     */
    protected int calculateProfileCompletion(String n,String p,String c,int pic){
        int s=0;
        if(n!=null&&!n.isEmpty()) s+=30;
        if(p!=null&&!p.trim().isEmpty()) s+=20;
        if(c!=null&&!c.trim().isEmpty()) s+=20;
        s+=Math.min(pic,6)*5;
        return Math.min(s,100);
    }

    /**
     * The discount percentage is clamped to 0..100, and integer division truncates. For example,
     * p=199 and d=85 gives 16915/100 = 169.
     */
    public int getVipPackagePrice(int p,int d){
        int r=Math.max(0,Math.min(100,d));
        return p*r/100;
    }

    public static int computeLikeCountAfterToggle(int count, boolean l){
        if(l) return count+1;
        return Math.max(0,count-1);
    }

    /**
     * The thresholds must stay ascending because the loop stops at the first one not reached. For
     * example, v=300 gives level 3.
     */
    public int resolveClosenessLevel(int v){
        int[]l=new int[]{10,96,260,520,1314};
        int x=0;
        for(int t:l){
            if(v>=t)x++; else break;
        }
        return x;
    }

    public static int parseGiftCount(String t){
        if(t==null||t.trim().isEmpty()) return 0;
        try{return Integer.parseInt(t.trim());}catch(NumberFormatException e){return 0;}
    }

    /**
     * Empty text is valid only when at least one picture is attached.
     */
    public boolean isMomentContentValid(String t,int p){
        String x=t==null?"":t.trim();
        if(x.isEmpty()) return p>0;
        return x.length()<=300;
    }

    protected String getUnreadBadgeText(int c){
        if(c<=0) return "";
        return c>99?"99+":String.valueOf(c);
    }

    /**
     * Each started minute is billed in full. For example, s=61 and m=5 gives 2*5 = 10.
     */
    private static long getMinuteCharge(int s,int m){
        if(s<=0||m<=0) return 0L;
        return (long)((s+59)/60)*m;
    }

    private boolean checkNicknameLegal(String n){
        if(n==null) return false;
        String t=n.trim();
        return t.length()>=1&&t.length()<=12&&t.matches("[A-Za-z0-9_]+");
    }

    /**
     * The long cast happens before the multiply, so a product such as 100000*50000 does not wrap
     * as int.
     */
    public static boolean canAffordGift(long b,int p,int c){
        return b>= (long)p*c;
    }

    public static boolean isVoiceDurationValid(long d){
        return d>=2000&&d<=60000;
    }
}
