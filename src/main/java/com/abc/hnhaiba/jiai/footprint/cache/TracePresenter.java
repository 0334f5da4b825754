/*
 * Stateless helpers for member, chat and profile display: VIP names and expiry checks, badge and
 * count text, message digests and type labels, tag lists, chat ids, charges and prices. No fields
 * are held, so the methods do not depend on one another or on call order. The VIP expiry checks
 * read the system clock on each call. Empty, null or out-of-range input is mapped to "", "0",
 * false or a clamped value rather than thrown.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;

public class TracePresenter {

    public String getVipLevelName(int level) {
        // 1 is "VIP", 2 is "SVIP", higher levels add the number, e.g. 3 gives "SVIP3";
        // non-positive gives ""
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // before the cut day the month's own index keeps the earlier sign; from it on the next
        // one, with month 12 wrapping to Capricorn
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static int updatePraiseCount(int current, boolean isPraise) {
        // removing a praise stops at 0; adding one has no upper cap
        if (isPraise) return current + 1;
        return Math.max(0, current - 1);
    }

    public boolean isValidVerifyCode(String code) {
        // exactly four characters, each accepted by Character.isDigit
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // newlines become spaces, then anything over 14 characters is cut to 14 plus "..."
        String oneLine = content.replace("\n", " ").trim();
        if (oneLine.length() > 14) {
            return oneLine.substring(0, 14) + "...";
        }
        return oneLine;
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // a non-positive maxLen turns truncation off; the "..." comes on top of maxLen, so the
        // result can be maxLen + 3 long
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 3600 * 1000;
        // rounds partial days up, so 1 ms left counts as a full day
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return false;
        long oneDay = 24L * 3600 * 1000;
        // true only in the last day before a future expiry
        return diff <= oneDay;
    }

    private boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // a "sys_" prefix or the exact id "10000" marks the conversation
        return convId.startsWith("sys_") || "10000".equals(convId);
    }

    public String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // float division shown with one decimal, e.g. 7 over 2 months gives "3.5"
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    public int calculateDiscountPrice(int originalPrice, int discount) {
        // discount is the percent kept, clamped to 0 to 100, and integer division truncates: 199
        // at 85 gives 16915 / 100 = 169
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    public String getMessageTypeLabel(int msgType) {
        // codes 1 to 5 map to bracketed placeholders; any other code gives ""
        switch (msgType) {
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

    private String buildUserTagText(String[] tags) {
        // tags are trimmed, null or blank ones skipped, and at most the first five kept are joined
        // by " | "
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    protected String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) return "";
        // sorting the ids gives both users the same key
        if (userId.compareTo(friendId) < 0) {
            return userId + "-" + friendId;
        }
        return friendId + "-" + userId;
    }

    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // any started minute is billed, so 61 s bills 2 minutes
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String formatFansCount(int fansCount) {
        // 1000 to 9999 in thousands with one decimal, from 10000 in units of ten thousand
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean checkRecordDuration(long duration) {
        // accepts 2000 to 30000 ms inclusive
        return !(duration < 2000L || duration > 30000L);
    }
}
