/*
 * Stateless helpers that format and check chat, profile, VIP, price and counter values. No state
 * is shared, so each method depends only on its arguments. The VIP-dialog, recall and
 * greet-cooldown checks also depend on the current system time. Some pairs do the same work under
 * two names: formatPriceText and formatCentToYuan are identical. formatFansCount and
 * formatVisitorCount differ only in returning "" or "0" for counts of zero or below.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.Locale;

public class CoupleReporter {

    private boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        // A missing previous time always gets a divider. Math.abs makes argument order irrelevant,
        // and a gap of exactly 300000 ms gives no divider.
        if (lastMessageTime <= 0) {
            return true;
        }
        // 超过 5 分钟显示新的消息时间分割线 (Divide chat time if gap exceeds 5 minutes)
        return Math.abs(currentTime - lastMessageTime) > 300000;
    }

    /**
     * The nickname is checked untrimmed while bio and avatar are trimmed, so a nickname of spaces
     * still scores. A nickname plus 3 photos gives 30 + 15 = 45, and all four parts filled give
     * exactly 100.
     */
    public static int getInfoCompleteness(String nickname, String avatarUrl, String bio, int albumCount) {
        int score = 0;
        // 昵称 30 分 (Max 30 points)
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        // 个人宣言简介个人签名 20 分 (Max 20 points)
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // 头像（非默认头像）20 分 (Max 20 points)
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // 个人相册展示封面满 6 张照片计 30 分 (Max 6 photos = 30 points)
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 分转元，整数时去掉 ".00" (Cents to yuan, dropping ".00")
     */
    public String formatPriceText(long cent) {
        // Locale.US always formats with a dot, so the ".00" test works in any device locale. 1999
        // gives "19.99" and 2000 gives "20", while 150 stays "1.50" because only a whole ".00" is
        // dropped.
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float cast avoids integer division, so 10 over 3 prints "3.3". Zero or negative
        // months return "0" before any division.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 当前等级经验进度百分比，限定在 0~100 (Level progress percentage, clamped to 0-100)
     */
    private static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // A next-level threshold not above the current one counts as full progress, which also
        // keeps the division below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = exp - currentLevelExp;
        long required = nextLevelExp - currentLevelExp;
        // For example, exp 150 between thresholds 100 and 300 gives 50 * 100 / 200 = 25. Exp below
        // the current threshold gives a negative percent, which is clamped to 0.
        long percent = progress * 100 / required;
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // From level 3 up the number is appended, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greets block further greets regardless of time. With fewer greets, a last
        // greet time of 0 always passes.
        if (greetCount >= 5) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 30 * 1000; // 30秒内仅问好一次 (Greet cooldown 30 seconds)
    }

    /**
     * 验证码须为 6 位数字 (SMS code must be 6 digits)
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatFansCount(int count) {
        if (count <= 0) {
            // Zero or negative counts give empty text. 1234 gives "1.2k" and 12345 gives "1.2w",
            // where w stands for ten thousand.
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

    public int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42. Text that is not a number,
            // or that overflows int, is caught and becomes 0.
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            // Unlike formatFansCount, zero or below shows "0" instead of empty text.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 允许撤回的时间为 2 分钟内 (Recall message limited in 2 mins)
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    private int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        // Zero or one item uses one column, and 2 or 4 items use two, so 4 fill a 2x2 block. 3
        // items, and 5 or more, use three columns.
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 按亲密度阈值计算等级 0~5 (Level 0-5 by intimacy thresholds)
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 73, 298, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is the number of
        // thresholds met. 300 passes 10, 73 and 298 but not 520, giving 3, and 1314 or more gives
        // 5.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: 11 digits, a leading 1, and a second digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * VIP 将在 7 天内到期时提示 (True when the VIP expires within 7 days)
     */
    public boolean needShowVipDialog(long expireTime) {
        // An already expired VIP (diff 0 or below) gives false. The 7-day window is inclusive and
        // computed in long.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24 * 3600 * 1000;
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        // A total of zero or below never reports more to load.
        return totalCount > 0 && currentSize < totalCount;
    }
}
