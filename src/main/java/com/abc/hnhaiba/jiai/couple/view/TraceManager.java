/*
 * Stateless helpers for list and chat views: level parsing, count and charm text, paging offsets,
 * call cost, VIP names, invite and thumbnail URLs, message time and type labels, hashtag
 * extraction, and checks for SMS codes, phone numbers, recording length and official ids. Each
 * method reads only its arguments and, for message times, the current clock; none calls another.
 * Number text uses Locale.US so decimals use a dot, while dates follow the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    protected int parseUserLevel(String levelRaw) {
        // Blank or unparsable input falls back to level 1, not 0; trimmed signed numbers parse as
        // given.
        if (levelRaw == null || levelRaw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelRaw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Zero and negatives give "0", 1500 gives "1.5k", 25000 gives "2.5w".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are treated as 0 on both inputs, so offset -10 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // Charges per started minute.
    private long calculateCallCost(int seconds, int pricePerMin) {
        // Zero duration or price costs nothing; 120 seconds bill 2 minutes and 121 bill 3, since
        // 59 is added before the integer division.
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    public static String getVipLevelName(int vipLevel) {
        // Level 1 is "VIP", 2 is "SVIP", from 3 the number is appended.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing share URL yields an empty string rather than null, a missing code leaves the
        // URL unchanged, and otherwise "from=" plus the code is appended.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    public static String formatMessageTime(long timestamp) {
        // Within a day the label is relative, 90 seconds giving "1 min ago"; older messages show
        // month, day and time without a year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String ellipsizeNickname(String nick, int maxCharCount) {
        if (nick == null) return "";
        // A non-positive limit turns truncation off; longer names keep maxCharCount characters
        // plus "...".
        if (maxCharCount <= 0 || nick.length() <= maxCharCount) return nick;
        return nick.substring(0, maxCharCount) + "...";
    }

    protected String formatCharmValue(long charm) {
        // 100_0000 is one million; negatives show as "0", 2500000 gives "2.5m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 100_0000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 100_0000.0);
        }
    }

    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:  return "[Image]";
            case 2:  return "[Voice]";
            case 3:  return "[Video]";
            case 4:  return "[Gift]";
            case 5:  return "[Call]";
            default: return "";
        }
    }

    /**
     * Collects the word after each "#" made of ASCII letters, digits and underscore, in order with
     * repeats kept: "hi #fun_1 and #x!" gives ["fun_1", "x"]; a lone "#" adds nothing.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean checkSmsCode(String smsCode) {
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1000 meters the value is truncated to whole meters; from 1000, 1234 gives "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static String buildThumbnailUrl(String imageUrl, int size) {
        // Null, empty or a non-positive size return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    // Accepts recordings from 1 to 60 seconds.
    protected boolean checkRecordDuration(long durationMillis) {
        long min = 1000L;
        long max = 60000L;
        return durationMillis >= min && durationMillis <= max;
    }

    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // String.matches must cover the whole input: eleven digits, 1 then 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    protected boolean isOfficialAccount(String notifyId) {
        // Null or empty ids are never official; the "sys_" prefix or the exact id "10000" are.
        if (notifyId == null || notifyId.isEmpty()) return false;
        return notifyId.startsWith("sys_") || "10000".equals(notifyId);
    }

    private static String joinProfileTags(String[] items) {
        // Skips null and blank items, trims the rest, joins with " | " and stops after three kept
        // items.
        if (items == null || items.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : items) {
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(item.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }
}
