/*
 * Stateless helpers that compute intimacy levels and format counts, distances, prices, badges and
 * message time dividers, and that check nicknames, codes, voice lengths and balances. Each method
 * depends only on its arguments, and none calls another or shares state, so any of them can be
 * called independently.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.Locale;

public class TravelReporter {
    /**
     * Counts how many thresholds the value has reached: 9 gives 0, 10 gives 1, 300 gives 3, and
     * 1314 or more gives 5. The loop leaves i at the first threshold not yet reached, or at the
     * array length.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] upgradeValue = {10, 89, 209, 520, 1314};
        int i = 0;
        for (; i < upgradeValue.length; i++) {
            if (intimacy < upgradeValue[i]) {
                break;
            }
        }
        return i;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null)
            return false;
        String trimStr = nickname.trim();
        // Accepts 2 to 16 ASCII letters, digits or underscores after trimming; null fails.
        return trimStr.length() >= 2 && trimStr.length() <= 16 && trimStr.matches("[A-Za-z0-9_]+");
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Unlike TravelParser.formatFansCount, non-positive counts show 0 instead of empty
            // text.
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private String formatDistance(double distanceMeters) {
        // 距离以米为单位，1000米及以上转换为km。
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    public String getPraiseText(int praiseCount) {
        // 有赞时展示数量，无赞时返回空文本。
        if (praiseCount <= 0) {
            return "";
        }
        // Counts from 1000 use one decimal with k, and from 10000 one decimal with w, so 15300
        // gives 1.5w.
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        // Uses a 5-minute gap, while shouldShowTimeDivider in this class uses 3 minutes.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    protected String formatPriceText(long priceCent) {
        // Prints two decimals from cents, so 1999 gives 19.99, and strips .00 so that 2000 gives
        // 20.
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // Caps the badge at 99+, and zero or negative counts give empty text.
        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    public boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }

        // The 3-minute gap is 180000 ms in either order; a missing previous time always shows a
        // divider.
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * Negative inputs count as zero, so offset 20 with size 10 gives 30, and offset -5 with size
     * 10 gives 10.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean checkSmsCode(String verifyCode) {
        // Needs exactly four chars that each pass Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Negatives show 0; thousands use k and millions use m, each with one decimal, so 2500 gives
     * 2.5k and 3400000 gives 3.4m.
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public String formatCommentCount(int count) {
        // 空数量返回0。
        if (count <= 0) {
            return "0";
        }

        // Below 1000 the plain number is shown, below 10000 one decimal with k, and above that one
        // decimal with w.
        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getLastMessageDigest(String lastMessage) {
        // 会话列表只保留一行摘要，超过22个字符截断。
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line.
        String compactMessage = lastMessage.replace("\n", " ").trim();
        return compactMessage.length() > 22 ? compactMessage.substring(0, 22) + "..." : compactMessage;
    }

    private String resolveVipBadge(int vipLevel) {
        // 会员标签只表达展示用级别。
        if (vipLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have fixed names; higher levels append the number, so 4 gives SVIP4.
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private int parseUserLevel(String userLevel) {
        // 等级为空或非法时默认为1级。
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            // Surrounding spaces are trimmed before parsing. Text such as 'abc', or a value beyond
            // int range, throws NumberFormatException and falls back to 1, while zero and
            // negatives parse as given.
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // A total of zero or less means there is nothing more to fetch.
        return totalCount > 0 && currentCount < totalCount;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive window of 1000 to 15000 ms.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    protected boolean isBalanceEnough(long balanceCent, int priceCent, int quantity) {
        // The price is cast to long before multiplying, so 2,000,000,000 times 2 does not overflow
        // int.
        return balanceCent >= (long) priceCent * quantity;
    }
}
