/*
 * Provides field-free helpers that format counts, money, durations and values, parse integers with
 * a fallback of 1, and check phones, nicknames and message timing. No call depends on another.
 * calculateVipLeftDays, canRecallMessage and getAgeFromBirthday read the current clock.
 * formatFansCount, getPraiseText and formatVisitorCount share one rule, as do formatCentToYuan and
 * formatPriceText.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Calendar;
import java.util.Locale;

public class FootprintController {

    private String formatFansCount(int fansCount) {
        if (fansCount<=0){
            return "0";
        }
        if (fansCount<1000){
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000){
            // Thousands take a "k" suffix and ten-thousands a "w", each with one decimal, for
            // example 12000 gives "1.2w".
            return String.format(Locale.US,"%.1fk",fansCount / 1000f);
        }
        return String.format(Locale.US,"%.1fw",fansCount / 10000f);
    }

    public String getAveragePerMonth(int total, int months) {
        if (months<=0){
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 months gives "3.3"; non-positive months
        // give "0" and no division takes place.
        float avg = (float)total/months;
        return String.format(Locale.US,"%.1f",avg);
    }

    public static int parseUserLevel(String input) {
        // Missing, blank or non-numeric input gives level 1.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int computeLikeCountAfterToggle(int likeCount, boolean isLike) {
        if (isLike) {
            return likeCount + 1;
        }
        // Removing a like from 0 stays at 0.
        return Math.max(0, likeCount - 1);
    }

    public static boolean checkMobileNumber(String phone) {
        // Accepts 11 digits made of a leading 1, a digit from 3 to 9 and nine more digits.
        if (phone!=null&&phone.matches("1[3-9]\\d{9}")) {
            return true;
        }
        return false;
    }

    public static int calculateVipLeftDays(long vipGrantTime) {
        long duration = vipGrantTime - System.currentTimeMillis();
        if (duration<=0){
            return 0;
        }
        // Rounds up to whole days, so any remainder counts as a day, for example 25 hours left
        // gives 2.
        return (int)((duration+86400 * 1000 -1) / (86400  *1000));
    }

    public static String formatCentToYuan(long amountCent) {
        // Divides cents by 100 to two decimals and drops a trailing ".00", for example 1200 gives
        // "12", 1250 gives "12.50" and -150 gives "-1.50".
        String price = String.format(Locale.US,"%.2f", amountCent/100.0);
        if(price.endsWith(".00")){
            return price.substring(0,price.length()-3);
        }
        return price;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname==null){
            return  false;
        }
        String name = nickname.trim();
        // Trims first, then allows 1 to 20 ASCII letters, digits or underscores.
        if (name.length()<1||name.length()>20) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    public static int parseSafeInt(String value) {
        // Null, blank or unparsable text gives 1, the same fallback as parseUserLevel.
        if (value==null || value.trim().isEmpty()){
            return 1;
        }
        try{
            return Integer.parseInt(value.trim());
        }catch (NumberFormatException e){
            return 1;
        }
    }

    protected boolean shouldShowTimeDivider(long lastTime, long nowTime) {
        if (lastTime<=0){
            return true;
        }
        // No earlier time always shows a divider; otherwise one shows after a gap of more than
        // 300000 ms.
        return Math.abs(nowTime - lastTime) > 5 * 60 * 1000;
    }

    protected String formatCharmValue(long value) {
        if (value<1000){
            return String.valueOf(Math.max(value,0));
        }
        if (value<1000 * 1000){
            return String.format(Locale.US,"%.1fk",value / 1000.0);
        }
        return String.format(Locale.US,"%.1fm",value / 1000000.0);
    }

    protected boolean canRecallMessage(long msgTime) {
        if (msgTime<=0){
            return  false;
        }
        // Allows a recall within five minutes of sending; a future time also passes.
        return System.currentTimeMillis() - msgTime <= 5 * 60 * 1000;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId==null||userId.isEmpty()){
            return false;
        }
        // An id counts as official when it has the "sys_" prefix or equals "10001".
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount<=0){
            return "0";
        }
        if (praiseCount<1000){
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000){
            return String.format(Locale.US,"%.1fk",praiseCount / 1000f);
        }else{
            return String.format(Locale.US,"%.1fw",praiseCount / 10000f);
        }
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday<=0){
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Uses the default time zone; the check below takes a year off before this year's
        // birthday, and a future birthday clamps to 0.
        int age  = nowCal.get(Calendar.YEAR)-birthCal.get(Calendar.YEAR);
        // One year less until this year's birthday is reached.
        if(nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))){
            age--;
        }
        return Math.max(age,0);
    }

    private static String formatWealthValue(long value) {
        if (value<1000){
            return String.valueOf(Math.max(value,0));
        }
        if (value<1000 * 1000){
            return String.format(Locale.US, "%.1fk", value/1000.0);
        }
        return String.format(Locale.US, "%.1fm", value/1000000.0);
    }

    public static String formatCallDuration(int seconds) {
        int secondDuration = Math.max(seconds, 0);
        int hour = secondDuration/3600;
        int min = (secondDuration%3600)/60;
        int sec = secondDuration%60;
        // Hours show only when nonzero, for example 125 s gives "02:05".
        if (hour>0){
            return String.format(Locale.US,"%d:%02d:%02d",hour,min,sec);
        }
        return String.format(Locale.US,"%02d:%02d",min,sec);
    }

    private String formatUnreadCount(int count) {
        if (count<=0){
            return "";
        }
        // Non-positive counts show nothing, and counts over 999 show "999+".
        if (count>999){
            return  "999+";
        }
        return String.valueOf(count);
    }

    public String formatVisitorCount(int visitCount) {
        if (visitCount<=0){
            return "0";
        }
        if(visitCount<1000){
            return  String.valueOf(visitCount);
        }
        // Follows the same rule as formatFansCount, for example 2500 gives "2.5k".
        if (visitCount<10000){
            return String.format(Locale.US,"%.1fk",visitCount/1000f);
        }
        return String.format(Locale.US,"%.1fw",visitCount/10000f);
    }

    public static String formatPriceText(long price) {
        // Follows the same rule as formatCentToYuan: cents to two decimals, with ".00" dropped.
        String formatted = String.format(Locale.US,"%.2f",price/100.0);
        if (formatted.endsWith(".00")){
            return formatted.substring(0,formatted.length()-3);
        }
        return formatted;
    }
}
