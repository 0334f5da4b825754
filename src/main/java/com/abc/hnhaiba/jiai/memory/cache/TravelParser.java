/*
 * Stateless helpers for image and invite URLs, greeting limits, profile completeness scores,
 * counters, ages, phone masking, recall windows, distances, grid columns, balance checks and
 * voice-length limits. Nothing is stored between calls, and no method calls another. Results
 * depend only on the arguments and, for the time-based checks, System.currentTimeMillis and the
 * default calendar. Where input is null, empty or non-positive, the guards return the input
 * unchanged, an empty string, 0 or false.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.util.Calendar;
import java.util.Locale;

public class TravelParser {

    /**
     * Returns the URL untouched when it is null or empty or maxSize is non-positive. Otherwise it
     * appends the resize parameter with maxSize as the width after & or ?, so "p.png" with 300
     * gives "p.png?x-oss-process=image/resize,w_300".
     */
    public String appendImageResizeParam(String url, int maxSize){
        if (url == null || url.isEmpty() || maxSize <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + maxSize;
    }

    /**
     * Builds the same URL as appendImageResizeParam for the same inputs.
     */
    protected String buildThumbnailUrl(String originalUrl, int maxSize){
        if (originalUrl == null || originalUrl.isEmpty() || maxSize <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + maxSize;
    }

    /**
     * Blocked once 20 greetings were sent today. Otherwise allowed when at least 60000 ms have
     * passed since the last greeting, the boundary included. A lastGreetTime of 0 makes the gap
     * the whole clock value, so a first greeting passes.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        int maxTimesPerDay = 20;
        if (todayCount >= maxTimesPerDay) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long interval = 60 * 1000;
        return (currentTime - lastGreetTime) >= interval;
    }

    /**
     * The avatar adds 30, nickname and bio 20 each, and photos add 5 each up to six, so the top
     * score is 100. A whitespace-only nickname or bio counts as missing; the avatar is not
     * trimmed.
     */
    public static int calculateProfileCompletion(String avatarUrl, String nickName, String bio, int photoCount) {
        int percentage=0;
        if(avatarUrl!=null && !avatarUrl.isEmpty()){
            percentage+=30;
        }
        if(nickName!=null && !nickName.trim().isEmpty()){
            percentage+=20;
        }
        if(bio!=null && !bio.trim().isEmpty()){
            percentage+=20;
        }
        // Six or more photos all add 30. Example: an avatar, a nickname and 3 photos give 30 + 20
        // + 15 = 65.
        int clampedCount = Math.min(photoCount, 6);
        percentage += clampedCount * 5;

    return Math.min(percentage,100);
    }

    /**
     * Buckets elapsed whole minutes: below 5 gives Online, below 60 minutes, below 1440 whole
     * hours, else Offline. 59 minutes gives "Active 59 min ago" and 60 gives "Active 1 h ago".
     */
    private String formatLastActiveTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - timestamp;
        long diffMinutes = diffMillis / (60 * 1000);

        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            long diffHours = diffMinutes / 60;
            return "Active " + diffHours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * A null or empty base gives "", and an empty code gives the base. Otherwise from=<code> is
     * added after & or ? depending on whether a query already exists.
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }


    /**
     * Negative counts become 0 and prices below 1 become 1 before a long multiply, so the cost is
     * never negative and cannot overflow int. For example, (3, 0) costs 3.
     */
    protected long getGiftCoinCost(int giftCount, int priceOfCoin) {
        int count = Math.max(giftCount, 0);
        int price = Math.max(priceOfCoin, 1);
        return (long) count * price;
    }

    /**
     * Empty for zero or less, the exact number up to 99, and "99+" from 100 on.
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * True for ids starting with "official_" or equal to the single fixed id; null or empty gives
     * false.
     */
    private boolean isSystemConversation(String conversationId){
        if (conversationId == null || conversationId.isEmpty()){
            return false;
        }
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Scaled with one decimal from 1000 on: 1234 gives "1.2k" and 12000 gives "1.2w"; zero or less
     * gives empty text.
     */
    public String formatCommentCount(int count) {
        if (count <= 0){
            return "";
        }
        if (count < 1000){
            return String.valueOf(count);
        }else if (count < 10000){
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Whole years in the default time zone, one less until the birthday's month and day.
     * Non-positive input and future dates give 0.
     */
    protected int getAgeFromBirthday(long birthdayMillis){
        if (birthdayMillis <= 0){
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps the first 3 and last 4 chars with four asterisks between, whatever the middle length:
     * "13812345678" becomes "138****5678". Null or strings under 7 chars come back unchanged, and
     * a 7-char string keeps every character around the mask.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    /**
     * Scores exactly like calculateProfileCompletion: 30 for an avatar, 20 each for a non-blank
     * nickname and bio, and 5 per photo up to six, capped at 100.
     */
    protected int getInfoCompleteness(String avatarUrl, String nickName, String bio, int photoCount) {
        int percentage = 0;

        if(avatarUrl != null && !avatarUrl.isEmpty()){
            percentage += 30;
        }
        if(nickName != null && !nickName.trim().isEmpty()){
            percentage += 20;
        }
        if(bio != null && !bio.trim().isEmpty()){
            percentage += 20;
        }
        int clampedCount = Math.min(photoCount, 6);
        percentage += clampedCount * 5;

        return Math.min(percentage, 100);
    }

    /**
     * A non-positive limit returns the name whole; a longer name is cut to maxLength chars plus
     * "...".
     */
    private static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        if (maxLength <= 0) {
            return name;
        }
        if (name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

         /**
          * True for a positive time at most five minutes (300000 ms) old, the boundary included.
          */
         public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeoutMills=5*60*1000;
        long timeDiff=currentTime-messageTime;
        return timeDiff<=timeoutMills;
    }

    /**
     * Below 1000 the value is truncated to whole meters; from 1000 on it is shown in km with one
     * decimal. A negative value gives empty text.
     */
    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) (distance) + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * The whole string must match: 1, then 3 to 9, then nine more digits.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Exactly 2 or 4 images use two columns, at most 1 uses one, and every other count uses three.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Widens to long before multiplying so price times count cannot overflow int.
     */
    private boolean isBalanceEnough(long coinBalance, int altarPrice, int count) {
        long needCoin = (long) altarPrice * count;
        return coinBalance >= needCoin;
    }

    /**
     * Duration is in milliseconds and is accepted from 1 s to 30 s inclusive, so 999 fails and
     * 30000 passes.
     */
    public static boolean isVoiceDurationValid(long recordedDuration) {
        long minDuration = 1 * 1000L;
        long maxDuration = 30 * 1000L;
        return recordedDuration >= minDuration && recordedDuration <= maxDuration;
    }
}
