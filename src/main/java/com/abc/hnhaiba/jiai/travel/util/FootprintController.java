/*
 * Stateless helpers for profiles, moments, chat and gifting. They compute ages, level progress,
 * call charges and whether a wallet covers a gift, and they format counts, post times and share
 * links. No method touches shared state or calls another, so they can be called in any order. The
 * age, post-time, recall and renew checks read the current clock or calendar. Out-of-range input
 * is answered with zero, an empty string or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintController {

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // (durationSeconds + 59) / 60 rounds up to whole minutes, so 61 seconds at price 10 costs
        // 2 * 10 = 20.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0L) {
            return false;
        }
        long diff = System.currentTimeMillis() - messageTime;
        // The recall window here is three minutes, and a non-positive timestamp can never be
        // recalled.
        return diff <= 3L * 60 * 1000;
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        int limit = 15;
        // The preview keeps 15 characters plus "..." once newlines are flattened and the text is
        // trimmed.
        return trimmed.length() > limit ? trimmed.substring(0, limit) + "..." : trimmed;
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Zero or negative counts give an empty string, so nothing is shown; 1500 gives "1.5k"
            // and 25000 gives "2.5w".
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        // Adds the code as "inviteCode", choosing "&" or "?" by whether the URL already has a
        // query; a missing code leaves the URL unchanged.
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private int calculateAge(long birthDate) {
        if (birthDate <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // The year difference is one too high until this year's birthday arrives; someone whose
        // birth month is still ahead gets one year less. A birth date in the future is clamped to
        // 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birthday not reached yet this year
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    public String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            // Unlike the empty fans label, a non-positive like count shows "0".
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int index = 0; index < verifyCode.length(); index++) {
            if (!Character.isDigit(verifyCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static int getLevelProgress(long exp, long levelExpStart, long levelExpEnd) {
        if (levelExpEnd <= levelExpStart) {
            return 100;
        }
        // Progress within the level is clamped to 0 to 100: exp 250 in a level from 200 to 400
        // gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - levelExpStart) * 100L / (levelExpEnd - levelExpStart)));
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != input.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(input.getTime());
        }
        // Compares days of the year only when both dates fall in the same year. Same day shows the
        // time and one day back shows "yesterday". Any other gap, including a later date this
        // year, shows month and day. Across a year boundary even the previous day shows the full
        // date.
        int days = current.get(Calendar.DAY_OF_YEAR) - input.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(input.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(input.getTime());
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeName = nickname.trim();
        // The trimmed name must be 1 to 16 characters of ASCII letters, digits or underscore.
        return safeName.length() >= 1 && safeName.length() <= 16 && safeName.matches("[A-Za-z0-9_]+");
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // The renew tip shows while the membership has more than zero and at most seven days left.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    public String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        return userId1.compareTo(userId2) < 0 ? userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    private String appendInviteCode(String shareUrl, String userId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        // Adds the id as a "from" parameter, after "&" when a query exists and after "?"
        // otherwise.
        return shareUrl + separator + "from=" + userId;
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // A negative day difference, meaning a later date in the same year, falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds the duration up to whole minutes before multiplying, so 59 seconds bills a full
        // minute and 0 or a non-positive price bills nothing.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    private boolean canAffordGift(long walletBalance, int giftPrice, int quantity) {
        // Casting quantity to long makes the multiplication run in long, so a large price times
        // quantity cannot wrap around as an int product could.
        return walletBalance >= giftPrice * (long) quantity;
    }
}
