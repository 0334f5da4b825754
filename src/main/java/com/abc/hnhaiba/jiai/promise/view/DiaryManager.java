/*
 * Formats and checks values for profile, message and membership screens: nicknames, money and
 * wealth amounts, SMS codes, relative times, durations, thumbnail and gender text, previews and
 * conversation keys. Methods read only their arguments and, where needed, the current clock,
 * default locale and time zone. Nothing is shared, so no call order matters.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {
    /**
     * This rule allows 1 to 20 trimmed ASCII letters, digits or underscores.
     */
    public static boolean checkNicknameLegal(String nickname){ if(nickname==null) return false; String clean=nickname.trim(); return clean.length()>=1&&clean.length()<=20&&clean.matches("[A-Za-z0-9_]+"); }

    /**
     * Only a whole ".00" is dropped: 1200 gives "12", but 1250 keeps "12.50".
     */
    private String formatCentToYuan(long amountCent) { String price = String.format(Locale.US, "%.2f", amountCent / 100d); return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price; }

    private static String formatWealthValue(long gold){ if(gold<1000) return String.valueOf(Math.max(gold,0)); if(gold<1000000) return String.format(Locale.US,"%.1fk",gold/1000d); return String.format(Locale.US,"%.1fm",gold/1000000d); }

    /**
     * Blank or unparseable text gives 1.
     */
    public int parseUserLevel(String level) { if (level == null || level.trim().isEmpty()) return 1; try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 1; } }

    public boolean canRecallMessage(long sendTime) { if (sendTime <= 0) return false; return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L; }

    /**
     * Exactly four characters are needed, each accepted by Character.isDigit.
     */
    private static boolean checkSmsCode(String smsCode){ if(smsCode==null||smsCode.length()!=4) return false; for(int i=0;i<smsCode.length();i++){ if(!Character.isDigit(smsCode.charAt(i))) return false; } return true; }

    /**
     * The timestamp gap here is more than 5 minutes, in either direction.
     */
    private static boolean needShowMessageTime(long previousTime,long currentTime){ if(previousTime<=0) return true; return Math.abs(currentTime-previousTime)>5*60*1000L; }

    /**
     * 90 seconds gives "1 min ago" and 5 hours gives "5 h ago"; a day or more switches to a
     * month-day and time stamp, and future times read "just now".
     */
    private String formatConversationTime(long time){ long diff=System.currentTimeMillis()-time; if(diff<60*1000L) return "just now"; if(diff<60*60*1000L) return diff/60000L+" min ago"; if(diff<24*60*60*1000L) return diff/3600000L+" h ago"; return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)); }

    private int calculateVipLeftDays(long expireTime){ long leftTime=expireTime-System.currentTimeMillis(); if(leftTime<=0) return 0; return (int)((leftTime+86400000L-1L)/86400000L); }

    /**
     * 7 gifts over 2 months gives "3.5"; zero or negative months give "0".
     */
    private String calculateMonthlyAverage(int giftCount, int months){ if(months<=0) return "0"; return String.format(Locale.US,"%.1f",giftCount/(float)months); }

    public String formatCallDuration(int seconds){ int second=Math.max(seconds,0); int hour=second/3600; int minute=(second%3600)/60; int sec=second%60; if(hour>0){return String.format(Locale.US,"%d:%02d:%02d",hour,minute,sec);} return String.format(Locale.US,"%02d:%02d",minute,sec); }

    /**
     * A null or empty URL, or a size of zero or less, returns the URL unchanged; otherwise "thumb"
     * is added with "?" or "&".
     */
    public String buildThumbnailUrl(String originUrl,int size){ if(originUrl==null||originUrl.isEmpty()||size<=0) return originUrl; String joiner=originUrl.contains("?")?"&":"?"; return originUrl+joiner+"thumb="+size; }

    public static String getMemberExpireText(long expireTime){ if(expireTime<=0) return ""; SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()); return "Expires on " + sdf.format(new Date(expireTime)); }

    /**
     * Same layout as formatCallDuration: the hour is shown only when nonzero.
     */
    public static String formatVoiceDuration(int seconds){ int second=Math.max(seconds,0); int hour=second/3600; int minute=(second%3600)/60; int sec=second%60; if(hour>0){return String.format(Locale.US,"%d:%02d:%02d",hour,minute,sec);} return String.format(Locale.US,"%02d:%02d",minute,sec); }

    /**
     * The literal is the receiver, so a null sex gives "Unknown" rather than an exception.
     */
    public static String getGenderText(String sex){ if("M".equalsIgnoreCase(sex)) return "Male"; if("F".equalsIgnoreCase(sex)) return "Female"; return "Unknown"; }

    /**
     * Flattened text is cut at 12 characters plus "...".
     */
    private static String buildNotificationContent(String content){ if(content==null) return ""; String clean=content.replace("\n"," ").trim(); if(clean.length()>12) return clean.substring(0,12)+"..."; return clean; }

    /**
     * Previews are cut at 19 characters plus "...".
     */
    private String trimMessagePreview(String content){ if(content==null) return ""; String clean=content.replace("\n"," ").trim(); if(clean.length()>19) return clean.substring(0,19)+"..."; return clean; }

    private String resolveSexLabel(String sex){ if("M".equalsIgnoreCase(sex)) return "Male"; if("F".equalsIgnoreCase(sex)) return "Female"; return "Unknown"; }

    // Orders both ids so either side of the conversation gets the same key.
    private String buildConversationKey(String myPhone, String targetPhone) {
        // A null on either side gives an empty key.
        if (myPhone == null || targetPhone == null) return "";
        // compareTo orders strings character by character, not by numeric value, so ("9", "10")
        // gives "10:9".
        if (myPhone.compareTo(targetPhone) < 0) return myPhone + ":" + targetPhone;
        return targetPhone + ":" + myPhone;
    }

    /**
     * Same mapping as the badge helpers: 1 is "VIP", 2 is "SVIP", higher levels are "SVIP" plus
     * the number.
     */
    private String getVipLevelName(int vipLevel){ if(vipLevel<=0) return ""; if(vipLevel==1) return "VIP"; if(vipLevel==2) return "SVIP"; return "SVIP"+vipLevel; }
}
