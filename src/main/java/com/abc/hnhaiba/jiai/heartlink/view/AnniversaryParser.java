/*
 * Stateless helpers for level progress, phone masking and checks, verification codes, tag joining,
 * gift totals, time dividers, expiry text, paging offsets and conversation keys. The class has no
 * fields and no method calls another. Only needShowVipDialog reads the current time.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {
    public static int calculateExpPercent(long currentExp, long levelFloor, long nextFloor) {
        // An empty or inverted level range counts as full, 100.
        if (nextFloor <= levelFloor) {
            return 100;
        }
        long expInLevel = currentExp - levelFloor;
        long levelRange = nextFloor - levelFloor;
        // Progress is clamped to 0..100: exp 150 with floors 100 and 300 gives 50 * 100 / 200 =
        // 25.
        return (int) Math.max(0, Math.min(100, expInLevel * 100 / levelRange));
    }

    public static String formatDisplayPhone(String phone) {
        // Null or text under 7 characters is returned unchanged; otherwise the first 3 and last 4
        // stay, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int getIntimacyLevel(int days) {
        // Counting stops at the first threshold not reached: 100 days gives level 2.
        int[] thresholds = new int[]{10, 96, 285, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (days >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Blank or non-numeric text gives 1; zero or negative numbers are returned as parsed.
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean isValidPhone(String phone) {
        // matches needs the whole string: 11 digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped; at most four trimmed tags are joined.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 have labels; others give empty text.
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A missing last time always shows a divider; otherwise a gap of more than 5 minutes in
        // either direction does.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1, with the product in long.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date is formatted in the default time zone.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    private static boolean needShowVipDialog(long expireTime) {
        // True while the expiry is ahead and at most three days away.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    private static String getUnreadBadgeText(int unreadCount) {
        // Empty for zero or less, "99+" above 99.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static int calculateNextOffset(int offset, int limit) {
        // Negative offset or limit counts as zero.
        int nextOffset = Math.max(offset, 0);
        int pageSize = Math.max(limit, 0);
        return nextOffset + pageSize;
    }

    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A non-positive expiry gives no text.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static String maskPhoneNumber(String phone) {
        // Short or null input is returned as is; otherwise middle digits become "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the ids makes both argument orders give one key: ("b", "a") and ("a", "b") both
        // give "a_b".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    private int getNextPageOffset(int offset, int limit) {
        // Negative values count as zero before adding.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Recordings from 1 to 60 seconds, inclusive, pass.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
