/*
 * Checks and formats values for profile, call, gift, greeting and message screens: ages, call
 * costs, wealth and praise counts, online status, cooldowns, post content, SMS codes and share
 * links. Every method reads only its arguments, plus the clock where it needs the current time. No
 * state is kept between calls.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.Calendar;
import java.util.Locale;

public class CoupleValidator {
    /**
     * Blank or unparseable text falls back to level 1, not 0.
     */
    public int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * One year is taken off when this year's birthday is still ahead; a birth time in the future
     * clamps to 0, and the default time zone decides the calendar fields.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Level 1 maps to "VIP", 2 to "SVIP", higher levels to "SVIP" plus the number, and zero or
     * less to an empty string.
     */
    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public long calculateCallCost(int seconds, int minuteRate) {
        if (seconds <= 0 || minuteRate <= 0) return 0;
        // A started minute is billed in full: 61 seconds makes 2 minutes, so a rate of 5 costs 10.
        long minutes = (seconds + 59) / 60;
        return minutes * minuteRate;
    }

    /**
     * The remaining time is rounded up to whole days; an expiry at or before now gives 0.
     */
    private int calculateVipLeftDays(long expireTime) { long now=System.currentTimeMillis(); if(expireTime<=now) return 0; long diff=expireTime-now; return (int)((diff+86400000L-1L)/86400000L); }

    /**
     * Adds the user id as a "from" parameter, with "&" if the base URL already has a query.
     */
    protected String buildShareLink(String baseUrl,String userId){ if(baseUrl==null||baseUrl.isEmpty()) return ""; if(userId==null||userId.isEmpty()) return baseUrl; String joiner=baseUrl.contains("?")?"&":"?"; return baseUrl+joiner+"from="+userId; }
    /**
     * Same joining rule as buildShareLink, but the parameter is "code".
     */
    public static String appendInviteCode(String shareUrl,String inviteCode){ if(shareUrl==null||shareUrl.isEmpty()) return ""; if(inviteCode==null||inviteCode.isEmpty()) return shareUrl; String joiner=shareUrl.contains("?")?"&":"?"; return shareUrl+joiner+"code="+inviteCode; }

    /**
     * Null content counts as empty; a post with no text passes only when it has an image, and any
     * text must be at most 300 characters after trimming.
     */
    protected boolean checkPostContent(String content, int imageCount){ String clean=content==null?"":content.trim(); if(clean.isEmpty()) return imageCount>0; return clean.length()<=300; }

    /**
     * Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", with a dot decimal
     * from Locale.US.
     */
    protected String formatWealthValue(long gold){ if(gold<1000) return String.valueOf(Math.max(gold,0)); if(gold<1000000) return String.format(Locale.US,"%.1fk",gold/1000d); return String.format(Locale.US,"%.1fm",gold/1000000d); }

    public String getPraiseText(int count){ if(count<=0) return "0"; if(count<1000) return String.valueOf(count); if(count<10000) return String.format(Locale.US,"%.1fk",count/1000f); return String.format(Locale.US,"%.1fw",count/10000f); }

    /**
     * This label caps at "99+".
     */
    public String buildBadgeLabel(int count){ if(count<=0) return ""; if(count>99) return "99+"; return String.valueOf(count); }

    /**
     * Minutes come from integer division, so 125 minutes reads "Active 2 h ago"; a day or more is
     * "Offline", and a future time makes the minutes negative, which reads "Online".
     */
    private String getOnlineStatusText(long lastActiveTime){ long now=System.currentTimeMillis(); long minutes=(now-lastActiveTime)/60000; if(minutes<3) return "Online"; if(minutes<60) return "Active "+minutes+" min ago"; if(minutes<1440) return "Active "+(minutes/60)+" h ago"; return "Offline"; }

    /**
     * Greeting is blocked once 5 have been sent today; otherwise at least 10 seconds must have
     * passed since the last one.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime,int dailyGreetCount){ if(dailyGreetCount>=5) return false; return System.currentTimeMillis()-lastGreetTime>=10*1000L; }

    /**
     * Same 10-second rule, but the daily limit is 20.
     */
    private boolean canSendGreeting(long lastGreetTime,int dailyGreetCount){ if(dailyGreetCount>=20) return false; return System.currentTimeMillis()-lastGreetTime>=10*1000L; }

    /**
     * A message is recallable up to and including 3 minutes after sending; a send time of zero or
     * less never is.
     */
    private boolean isMessageRecallable(long sendTime){ if(sendTime<=0) return false; return System.currentTimeMillis()-sendTime<=3*60*1000L; }

    /**
     * The price is cast to long before multiplying, so 100000 times 50000 does not overflow int.
     */
    protected boolean canAffordGift(long balance, int price, int quantity){ return balance >= (long) price * quantity; }

    /**
     * The length must be 2 to 12 after trimming, using ASCII letters, digits or underscore.
     */
    public static boolean checkNicknameLegal(String nickname){ if(nickname==null) return false; String clean=nickname.trim(); return clean.length()>=2&&clean.length()<=12&&clean.matches("[A-Za-z0-9_]+"); }

    private String getVipLevelName(int vipLevel){ if(vipLevel<=0) return ""; if(vipLevel==1) return "VIP"; if(vipLevel==2) return "SVIP"; return "SVIP"+vipLevel; }

    /**
     * Exactly six characters are needed, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    private static boolean checkSmsCode(String code){ if(code==null||code.length()!=6) return false; for(int i=0;i<code.length();i++){ if(!Character.isDigit(code.charAt(i))) return false; } return true; }

    // Masks the middle digits, keeping the first three and the last four.
    private static String formatDisplayPhone(String phone){ if(phone==null||phone.length()<7) return phone; return phone.substring(0,3)+"****"+phone.substring(phone.length()-4); }
}
