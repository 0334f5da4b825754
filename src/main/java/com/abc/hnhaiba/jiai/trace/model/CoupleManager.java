/*
 * Helpers for invite links, counters, profile completion, greeting limits, message recall,
 * verification codes, VIP expiry and voice recording length. The class keeps no state. Each method
 * reads its arguments, and the recall, greeting and VIP-days checks also read the current time.
 * Several rules match methods in the other helper classes but with different limits, so a
 * same-named method can give different results depending on its class.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    private static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;

        String separator = baseLink.contains("?") ? "&" : "?";
        // The query parameter here is inviteCode, whereas the other share-link helpers use code.
        return baseLink + separator + "inviteCode=" + inviteCode;
    }

    private static String getPraiseText(int total) {
        if (total <= 0) return "0";
        if (total < 1000) return String.valueOf(total);
        if (total < 10000) return String.format(Locale.US, "%.1fk", total / 1000f);
        return String.format(Locale.US, "%.1fw", total / 10000f);
    }

    private static String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    protected int calculateProfileCompletion(String avatar, String name, String signature, int goodCount) {
        int score = 0;
        
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        
        if (name != null && !name.trim().isEmpty()) {
            score += 20;
        }
        
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        
        score += Math.min(goodCount, 6) * 5;
        
        return Math.min(score, 100);
    }

    private boolean isMessageRecallable(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - messageTimestamp;
        // Recall is allowed within two minutes (120,000 ms) inclusive. A non-positive timestamp is
        // refused, and a future one gives a negative diff and is allowed.
        return diff <= 2 * 60 * 1000L;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block further greeting regardless of time. Below that, a minute
        // must have passed since lastGreetTime.
        if (greetCount >= 10) return false;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastGreetTime;
        return diff >= 60 * 1000L;
    }

    protected boolean checkSmsCode(String code) {
        // Requires exactly four characters. Character.isDigit also accepts digits from other
        // scripts, not only 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected boolean needShowMessageTime(long messageTimestamp, long chatLastTime) {
        // A non-positive message time always shows the time. Otherwise the gap must exceed three
        // minutes in either direction.
        if (messageTimestamp <= 0) return true;
        long diff = Math.abs(chatLastTime - messageTimestamp);
        return diff > 3 * 60 * 1000;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches CoupleController.isOfficialAccount rather than
        // AnniversaryReporter.isSystemConversation.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // The cap is shorter than in the CoupleController previews: 17 characters plus "...".
        if (trimmed.length() > 17) {
            return trimmed.substring(0, 17) + "...";
        }
        return trimmed;
    }

    protected int getInfoCompleteness(String avatar, String nickname, String overview, int photoCount) {
        int completed = 0;

        if (avatar != null && !avatar.isEmpty()) {
            completed += 30;
        }
        
        if (nickname != null && !nickname.trim().isEmpty()) {
            completed += 20;
        }
        
        if (overview != null && !overview.trim().isEmpty()) {
            completed += 20;
        }
        
        completed += Math.min(photoCount, 6) * 5;
        
        return Math.min(completed, 100);
    }

    private boolean isValidVerifyCode(String code) {
        // Same check as checkSmsCode, but for six characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) return "";
        // Formats in the default time zone. A non-positive time yields "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(vipEndTime));
        return "Valid until " + dateStr;
    }

    protected int calculateVipLeftDays(long vipEndTime) {
        long currentTime = System.currentTimeMillis();
        long diff = vipEndTime - currentTime;

        if (diff <= 0) return 0;

        // Ceiling division by one day (86,400,000 ms). 1 ms left counts as 1 day, exactly one day
        // counts as 1, and one day plus 1 ms counts as 2.
        long days = (diff + 1000 * 60 * 60 * 24 - 1) / (1000 * 60 * 60 * 24);
        return (int) days;
    }

    private static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) text = text.substring(0, text.length() - 3);
        return text;
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, so the range is 1 s to 15 s.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
