/*
 * Formatting and input checks for chat, profile and payment screens. It masks phone numbers,
 * shortens message previews, labels message types, computes age and call charges, and decides when
 * time dividers or VIP prompts appear. There are no fields and no call order. Each method works
 * from its arguments, and the age, post-time and VIP checks also read the current clock and
 * default time zone.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleController {
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        // Null, or a string under 7 characters, comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Line breaks become spaces before trimming so a multi-line message fits one row. The
        // result is capped at 29 characters plus "...".
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...";
        }
        return cleaned;
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The prefix and id here differ from AnniversaryReporter.isSystemConversation, so the two
        // do not agree on which ids are special.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public int calculateAge(long birthDateTimestamp) {
        // A non-positive timestamp is treated as no birth date.
        if (birthDateTimestamp <= 0) return 0;
        
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDateTimestamp);
        
        Calendar nowCal = Calendar.getInstance();
        
        // Starts from the difference in calendar years. Someone born in June and checked in May 24
        // years later gets 24 here, and the month check below lowers it to 23.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        
        // Subtract a year while this year's month and day have not reached the birth day's. Future
        // dates clamp to 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        
        return Math.max(age, 0);
    }

    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Codes outside 1 to 5 get an empty label.
            default: return "";
        }
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 20) {
            return cleaned.substring(0, 20) + "...";
        }
        return cleaned;
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String delimiter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + delimiter + "code=" + inviteCode;
    }

    private boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        return mobile.matches("1[3-9]\\d{9}");
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle. Liking adds one with no cap, and unliking
        // subtracts one but never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The window is the final seven days before expiry, which is 604,800,000 ms and still fits
        // in int.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([a-zA-Z0-9_]+)");
        java.util.regex.Matcher m = pattern.matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 rounds up to whole minutes, so 60 s bills 1 minute and 61 s bills 2. The long
        // cast keeps the product from overflowing.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String getPostTimeText(long postTime) {
        // Uses the same calendar-day logic as AnniversaryValidator.getPostTimeText: a different
        // year prints the full date, the same day prints the time, one day back reads "yesterday",
        // and other days print month and day.
        Calendar now = Calendar.getInstance();
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis(postTime);

        // 判断是否是同一年
        if (now.get(Calendar.YEAR) != created.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(created.getTime());
        }

        // 同年 → 按相差天数显示
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - created.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            // 同天 → 显示具体时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(created.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 同年其他天 → 显示MM-DD
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(created.getTime());
        }
    }

    protected int parseUserLevel(String levelStr) {
        // Blank or unparsable input defaults to level 1, not 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public int getNextPageOffset(int page, int pageSize) {
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // Works like needShowMessageTime but with a ten-minute gap (600,000 ms). A gap of exactly
        // ten minutes shows no divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    public int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        // Two or four photos use two columns, one or none use a single column, and any other count
        // uses three.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
