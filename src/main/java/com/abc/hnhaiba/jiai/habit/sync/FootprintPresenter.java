/*
 * Stateless helpers for chat and profile screens: VIP day counts, conversation keys, like and
 * badge labels, money and time text, paging offsets, greeting limits, share links and image grid
 * sizing. Each method reads only its arguments and, where time matters, the current clock. There
 * is no shared state and no required call order.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {
    private static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding 86399999 ms before dividing rounds partial days up, so 1 ms left counts as 1 day.
        return (int) ((diff + 86399999L) / (24 * 60 * 60 * 1000));
    }

    public String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // Orders the ids so both sides get the same key, joined with a hyphen. getPrivateChatId
        // below uses an underscore, so the two keys for one pair differ.
        return userId.compareTo(targetUserId) < 0 ? userId + "-" + targetUserId : targetUserId + "-" + userId;
    }

    public static String formatLikeCount(int count) {
        // Zero or negative gives empty text. Otherwise 1540 gives "1.5k" and 23456 gives "2.3w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected int getNextPageOffset(int offset, int pageSize) {
        // A negative offset or page size counts as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public String formatCentToYuan(long cent) {
        // Formats two decimals and drops ".00", so 2000 cents gives "20" and 1990 gives "19.90".
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public static String formatConversationTime(long timeMillis) {
        // Times older than a day show yyyy-MM-dd.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    private static String getAveragePerMonth(int total, int monthTotal) {
        // A non-positive month count returns "0" and avoids dividing by zero. Otherwise 10 over 3
        // gives "3.3".
        if (monthTotal <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / monthTotal);
    }

    private int getIntimacyLevel(int intimacy) {
        // Same ascending walk as the other level methods, with its own thresholds: 300 passes 10,
        // 59 and 258, giving 3.
        int[] levelThresholds = {10, 59, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl, String gender, int albumCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (gender != null && !gender.trim().isEmpty()) percent += 20;
        percent += Math.min(albumCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // At 10 greetings today the method refuses regardless of time. Below that, at least 30
        // seconds must have passed since the last greeting.
        if (dailyGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        // A null or empty URL gives an empty string, and a missing code leaves the URL unchanged.
        // Otherwise "from=" and the code are added after ? or &, depending on whether a query
        // string exists.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String join = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + join + "from=" + inviteCode;
    }

    private static String buildBadgeLabel(int count) {
        // Zero or negative hides the badge, and anything above 99 shows "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private int calculateNextOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A sys_ prefix or one fixed id marks a conversation as a system one.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String ellipsizeNickname(String nick, int limit) {
        if (nick == null) {
            return "";
        }
        if (limit > 0 && nick.length() > limit) {
            return nick.substring(0, limit) + "...";
        }
        return nick;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        return userId.compareTo(targetUserId) < 0 ? userId + "_" + targetUserId : targetUserId + "_" + userId;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // 7 * 24 * 60 * 60 * 1000 is 604800000, which still fits in int. The dialog shows only
        // while the expiry is within that window ahead.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    private int getImageGridSpan(int totalCount) {
        // One image, or zero or negative counts, use 1 column. Two or four images use 2 columns,
        // so four form a 2×2 grid, and every other count uses 3.
        if (totalCount <= 1) {
            return 1;
        }
        if (totalCount == 2 || totalCount == 4) {
            return 2;
        }
        return 3;
    }

    protected int calculateGridColumns(int totalCount) {
        // Same mapping as getImageGridSpan.
        if (totalCount <= 1) {
            return 1;
        }
        if (totalCount == 2 || totalCount == 4) {
            return 2;
        }
        return 3;
    }
}
