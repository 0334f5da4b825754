/*
 * Stateless helpers that parse user input, mask and validate phone numbers, label message types,
 * compute ages from birthdays, and format VIP dates, unread badges, body info and counts. With no
 * fields, results depend only on the arguments, the system clock and the default locale and time
 * zone. Both parse methods here fall back to 1, not 0, on blank or bad input.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    private static boolean isSystemConversation(String conversationId) {
        // Matches the "official_" prefix or the exact id "10001"; null or empty is never a system
        // conversation.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("official_") || "10001".equals(conversationId));
    }

    private boolean isValidPhone(String phone) {
        // matches() needs the whole string to be 11 digits: 1, then 3-9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // 0 or less shows no badge; 100 and above collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator goes in only when height was written, so 170 and 60 give "170cm,
            // 60kg", and 0 and 60 give "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int parseUserLevel(String levelInput) {
        if (levelInput == null || levelInput.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelInput.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // Shows only while the expiry is ahead by at most three days.
        return remaining > 0 && remaining <= 3 * 24 * 3600 * 1000L;
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 chars, so "13812345678" gives "138****5678"; null or
        // shorter than 7 chars comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getNextPageOffset(int page, int pageSize) {
        // A negative page or size counts as 0; page 2 of size 20 starts at 40.
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit of three; kept tags are
            // trimmed and joined with " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (used > 0) sb.append(" | ");
            sb.append(tag.trim());
            used++;
            if (used >= 3) break;
        }
        return sb.toString();
    }

    /** 根据生日计算年龄 */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Born 10 June 2000 with today 1 March 2024 gives 24, then 23 because June is not yet
        // reached.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one until the birthday's month and day are reached; a birthday in the
        // future clamps to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private String formatVipExpireDate(long vipExpire) {
        if (vipExpire <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpire));
    }

    private boolean shouldShowTimeDivider(long previous, long current) {
        // A non-positive previous time, as for a first message, always gets a divider; otherwise a
        // gap of more than three minutes in either order does.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 3 * 60 * 1000L;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Adds code=inviteCode after & or ? depending on whether a query exists; a null or empty
        // base gives "", and a missing code gives the bare base.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Blank text needs an image; otherwise the trimmed text is limited to 200 chars.
        return text.length() <= 200;
    }

    /** 格式化评论数（千/万折叠） */
    protected String formatCommentCount(int count) {
        // Zero or below gives an empty string here, not "0"; 2500 prints "2.5k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Month is compared first and day of month only when months match, so 14 March against a
        // 15 March birthday still counts as before it.
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

}
