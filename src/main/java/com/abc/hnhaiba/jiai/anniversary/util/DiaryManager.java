/*
 * Holds independent helpers with no fields, so no state is shared and calls need no order. Each
 * method maps its arguments to a display string, a number or a yes/no answer. Two of them also
 * read the current clock: shouldShowRenewTip and isMessageRecallable. Some pairs compute the same
 * result under different names: formatDisplayPhone and maskPhoneNumber, getVipLevelName and
 * resolveVipBadge, and canAffordGift and isBalanceEnough.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

public class DiaryManager {

    /**
     * A praise adds one; otherwise one is removed with a floor of zero, so un-praising a count of
     * 0 stays 0.
     */
    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised){
            return currentCount +1;
        }
        return Math.max(0,currentCount-1);
    }

    /**
     * Counts up to 999 print as they are, 1000 to 9999 print in thousands with one decimal, for
     * example 1234 gives "1.2k", and larger counts print in ten-thousands, for example 25000 gives
     * "2.5w"; Locale.US keeps the decimal point a dot.
     */
    public String formatFansCount(int fansCount) {
        if (fansCount<=0){
            return "0";
        }
        if (fansCount<1000){
            return String.valueOf(fansCount);
        }
        if (fansCount<10000){
            return String.format(Locale.US,"%.1fk",fansCount/1000.0f);
        }
        return String.format(Locale.US,"%.1fw",fansCount/10000.0f);
    }

    public static boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit, so this accepts exactly 11 digits: a leading 1,
        // then a digit from 3 to 9, then nine more.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String formatDisplayPhone(String phoneNum) {
        if (phoneNum != null && phoneNum.length() >= 7) {
            // Keeps the first three and last four characters around four asterisks, for example
            // "13812345678" becomes "138****5678"; text shorter than 7 comes back unchanged, and
            // at length 7 every character still shows.
            return phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
        }
        return phoneNum;
    }

    public String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if(uid1 == null || uid2 == null){
            return "";
        }
        // Orders the two ids lexicographically so both sides get the same key, for example ("b",
        // "a") and ("a", "b") both give "a-b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2+ "-" + uid1;
    }

    private static boolean shouldShowRenewTip(long leftTime) {
        long deltaTime = leftTime - System.currentTimeMillis();
        // leftTime is compared as an absolute millisecond timestamp; this is true only when it
        // lies ahead by at most seven days, and 7*24*3600*1000 = 604800000 still fits in an int.
        if (deltaTime > 0 && deltaTime <= 7 * 24 * 3600 * 1000) {
            return true;
        }
        return false;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, for example 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the URL already has a query string, and otherwise starts one with ?.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    public String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the following sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month >= 1 && month <= 12) {
            // days holds the first day of the next sign, so an earlier day keeps index month-1 and
            // a later one moves to month; for example March 25 gives index 3, Aries, and December
            // 25 gives 12, which % 12 wraps to Capricorn; day is never range-checked.
            int index = day < days[month - 1] ? month - 1 : month;
            return signs[index % 12];
        }
        return "";
    }

    private static int parseGiftCount(String giftCount) {
        // Missing, blank or non-numeric text falls back to 1, not 0.
        if (giftCount==null||giftCount.trim().isEmpty()){
            return 1;
        }
        try{
            return Integer.parseInt(giftCount.trim());
        }catch (NumberFormatException e){
            return 1;
        }
    }

    private static boolean checkSmsCode(String code) {
        // Needs exactly four characters, all digits; Character.isDigit also counts non-ASCII
        // digits.
        if (code == null || code.length() != 4){
            return false;
        }
        for (int i=0;i<code.length();i++){
            if (!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        return true;
    }

    private static String formatCharmValue(long price) {
        // Negative values clamp to "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (price < 1000) {
            return String.valueOf(Math.max(price, 0));
        }
        if (price < 1000000) {
            return String.format(Locale.US, "%.1fk", price / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", price / 1000000.0);
    }

    public static long getMinuteCharge(int second, int priceInMin) {
        if (second>0 && priceInMin>0){
            // Rounds the seconds up to started minutes before multiplying, for example 61 s at 10
            // per minute gives 2 * 10 = 20; the product is taken in long.
            return (long)((second + 59)/60) * priceInMin;
        }
        return 0;
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String limitNicknameLength(String name, int limit) {
        if (name==null){
            return "";
        }
        // A non-positive limit turns truncation off; the "..." is added past the limit, so the
        // result can run to limit + 3 characters.
        if (limit>0 && name.length() > limit){
             return name.substring(0,limit) + "...";
        }
        return name;
    }

    public boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0){
            return false;
        }
        // Allows a recall for 300000 ms (five minutes) after sending; a future msgTime gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - msgTime <= 5*60*1000;
    }

    public static int getImageGridSpan(int count) {
        // Zero or one image uses one column, two or four use two columns, and any other count uses
        // three.
        if (count <= 1){
            return 1;
        }else if (count == 2 || count == 4){
            return 2;
        }else {
            return 3;
        }
    }

    public boolean canAffordGift(long coinBalance, int couponPrice, int giftCount) {
        // Widens to long before multiplying so a large price times count cannot overflow int.
        return coinBalance >= (long) couponPrice * giftCount;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price*count;
    }

}
