package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Locale;

public class TravelController {
    private String getDistanceText(double m) {
        if (m < 0) return "";
        if (m < 1000) return (int) m + "m";
        return String.format(Locale.US, "%.1fkm", m / 1000.0);
    }

    protected String resolveVipBadge(int l){
        if(l<=0) return "";
        if(l==1) return "VIP";
        if(l==2) return "SVIP";
        return "SVIP"+l;
    }

    /**
     * For example, 1500 gives "1.5k" and 12345 gives "1.2w". Non-positive counts give an empty
     * string.
     */
    private String getPraiseText(int c) {
        if (c <= 0) return "";
        if (c < 1000) return String.valueOf(c);
        if (c < 10000) return String.format(Locale.US, "%.1fk", c / 1000.0f);
        return String.format(Locale.US, "%.1fw", c / 10000.0f);
    }

    /**
     * The length is 2..16 after trimming, and only ASCII letters, digits and underscore pass.
     * Inner spaces fail.
     */
    protected boolean checkNicknameLegal(String n){
        if(n==null) return false;
        String x=n.trim();
        return x.length()>=2&&x.length()<=16&&x.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces before trimming, so trailing line breaks are dropped. Output is at
     * most 16 chars plus "...".
     */
    public String getLastMessageDigest(String m){
        if(m==null) return "";
        String x=m.replace("\n"," ").trim();
        return x.length()>16?x.substring(0,16)+"...":x;
    }

    public boolean isMomentContentValid(String t,int p){
        String x=t==null?"":t.trim();
        if(x.isEmpty()) return p>0;
        return x.length()<=500;
    }

    public static boolean isVipExpired(long e){
        return e<=0L||e<System.currentTimeMillis();
    }

    public static String getVipLevelName(int l){
        if(l<=0) return "";
        if(l==1) return "VIP";
        if(l==2) return "SVIP";
        return "SVIP"+l;
    }

    /**
     * Ten or more greetings block regardless of elapsed time. Otherwise 10000 ms must pass since
     * p.
     */
    private boolean isGreetCooldownFinished(long p,int c){
        if(c>=10) return false;
        return System.currentTimeMillis()-p>=10000;
    }

    public static String getUnreadBadgeText(int c){
        if(c<=0) return "";
        return c>99?"99+":String.valueOf(c);
    }

    private static String formatUnreadCount(int c){
        if(c<=0) return "";
        if(c>99) return "99+";
        return String.valueOf(c);
    }

    /**
     * Partial minutes round up. For example, 61 s at rate 5 gives 10.
     */
    private long calculateCallCost(int s,int m){
        if(s<=0||m<=0) return 0L;
        return (long)((s+59)/60)*m;
    }

    public static int calculateVipLeftDays(long e){
        long d=e-System.currentTimeMillis();
        if(d<=0L) return 0;
        return (int)((d+86399999L)/86400000L);
    }

    /**
     * When l <= m, this returns 100 instead of dividing by zero. For example, v=150, m=100 and
     * l=300 gives 25.
     */
    private int calculateExpPercent(long v,long m,long l){
        if(l<=m) return 100;
        return (int)Math.max(0,Math.min(100,(v-m)*100/(l-m)));
    }

    /**
     * An m of 0 or less disables the limit. A shortened result has m chars plus "...".
     */
    private static String limitNicknameLength(String s,int m){
        if(s==null) return "";
        if(m<=0||s.length()<=m) return s;
        return s.substring(0,m)+"...";
    }

    /**
     * Ordering the ids makes the key independent of argument order, so ("b","a") gives "a:b".
     */
    protected String getPrivateChatId(String a,String b){
        if(a==null||b==null) return "";
        if(a.compareTo(b)<0) return a+":"+b;
        return b+":"+a;
    }

    public String trimMessagePreview(String m){
        if(m==null) return "";
        String x=m.replace("\n"," ").trim();
        return x.length()>29?x.substring(0,29)+"...":x;
    }

    private String buildNotificationContent(String m){
        if(m==null) return "";
        String x=m.replace("\n"," ").trim();
        return x.length()>13?x.substring(0,13)+"...":x;
    }

    protected String formatWealthValue(long g) {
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
     * Two or four images use two columns. Three, or five and more, use three.
     */
    private int getImageGridSpan(int c){
        if(c<=1) return 1;
        if(c==2||c==4) return 2;
        return 3;
    }
}
