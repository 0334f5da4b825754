/*
 * Helpers for profile, chat and membership screens: age, relative message time, count
 * abbreviations, phone masking, account-type checks, invite links, profile completion, call cost,
 * zodiac sign and tag and body text. No fields exist and no method calls another.
 * getAgeFromBirthday, getOnlineStatusText and formatMessageTime read the current time in the
 * default time zone. All other methods depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {

    private static int calculateNextOffset(int currentOffset, int limit) {
        // Negative offset or limit are each treated as 0.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        // A birthday of 0 or less returns 0 at once.
        if (birthdayMillis <= 0) return 0;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // One year comes off while this year's month and day are still ahead. A future birthday
        // goes negative and is clamped to 0 below.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String buildNotificationContent(String originalMessage) {
        if (originalMessage == null) {
            return "";
        }
        // Newlines are flattened and the text trimmed, then cut to 20 chars plus "...", so a
        // 25-char message shows its first 20.
        String normalized = originalMessage.replace("\n", " ").trim();
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...";
        }
        return normalized;
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero or negative counts give "". 9999 gives "10.0k" after rounding, and 15000 gives
            // "1.5w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Whole minutes, truncated. The boundaries are under 5 for online, under 60 for minutes
        // and under 1440 for hours.
        long minutes = diff / (1000 * 60);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        // A future messageTime gives a negative diff and shows "just now". 2 h 59 min shows "2 h
        // ago".
        long diff = now - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(messageTime));
    }

    protected boolean isSystemConversation(String sendUserSn) {
        // Null or empty never counts. Otherwise the "system_" prefix or the exact value "10001"
        // matches, with no trimming, so " 10001" fails.
        if (sendUserSn == null || sendUserSn.isEmpty()) {
            return false;
        }
        return sendUserSn.startsWith("system_") || "10001".equals(sendUserSn);
    }

    private String formatDisplayPhone(String phone) {
        // Short or null input comes back unchanged. 13812345678 becomes 138****5678, with exactly
        // four asterisks whatever the middle length.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getMemberExpireText(long memberExpireTime) {
        // Zero or negative gives "". Otherwise the date is printed in the default time zone.
        if (memberExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + simpleDateFormat.format(new Date(memberExpireTime));
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly 4 chars, each passing Character.isDigit, which also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        // The code goes after "&" when the link already has a query, otherwise after "?".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "inviteCode=" + code;
    }

    private static int calculateProfileCompletion(String nickName, String headImg, String signature, int tagCount){
        int percent = 0;
        // Weights are 30, 20 and 20, plus 5 per tag up to 6 tags: nickname, avatar and 2 tags give
        // 30 + 20 + 10 = 60. The nickname isn't trimmed, so spaces alone still count.
        if(nickName != null && !nickName.isEmpty()){
            percent += 30;
        }
        if(headImg != null && !headImg.trim().isEmpty()){
            percent += 20;
        }
        if(signature != null && !signature.trim().isEmpty()){
            percent += 20;
        }
        percent += Math.min(tagCount,6) * 5;
        return Math.min(percent,100);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Each argument is clamped to 0 before adding: (40, −1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 59 s is 1 minute, 120 s is 2, and 121 s is 3.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutoff[m − 1] is the first day of month m in the following sign: March 21 gives index 3,
        // Aries, and March 20 gives Pisces. Day is not validated.
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // from the cutoff day on, the next sign applies; late December wraps to Capricorn
        int signIndex = day < cutoff[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim());
                count++;
            }
            // At most 3 non-blank tags are joined here.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static boolean needShowMessageTime(long preMessageTime, long nowMessageTime) {
        if (preMessageTime <= 0) {
            return true;
        }
        // The threshold here is 3 minutes, in either direction.
        return Math.abs(nowMessageTime - preMessageTime) > 3 * 60 * 1000L;
    }

    public static boolean checkRecordDuration(long recordTime) {
        // Accepts 1000 to 60000 inclusive.
        return recordTime >= 1000 && recordTime <= 60 * 1000L;
    }

    private boolean isOfficialAccount(String userSn) {
        // Matches the "sys_" prefix or the exact value "8888", with no trimming.
        if (userSn == null || userSn.isEmpty()) {
            return false;
        }
        return userSn.startsWith("sys_") || "8888".equals(userSn);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // The separator here is " | ", added only when both parts appear.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

}
