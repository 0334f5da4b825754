/*
 * Static and instance helpers that turn raw profile, chat, paging and count values into display
 * text or yes/no checks. No method reads or writes a field, so they share no state and can be
 * called in any order. Bad input such as null, blank, zero or negative values returns a fixed
 * fallback like 0, "0", "" or false instead of throwing. Time checks read the system clock on each
 * call, so their answers depend on when they run.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    // 解析礼物次数
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // The text is trimmed before parsing, so " 12 " gives 12. Any text that
            // Integer.parseInt rejects, including numbers beyond the int range, gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 问候限制
    public static boolean canSendGreeting(long lastTimeMillis, int sendCount) {
        // Two limits apply together: after 20 sends nothing more is allowed, and below that a send
        // needs at least 10,000 ms since lastTimeMillis.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTimeMillis >= 10000;
    }

    // 平均数
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, and Locale.US forces a dot as the decimal separator,
        // so a total of 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    // 名称长度
    protected String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        // The name is cut to exactly maxLength characters and then three dots are added, so
        // ("abcdef", 4) gives "abcd...".
        return name.substring(0, maxLength) + "...";
    }

    // 粉丝显示
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Below 10,000 the count is shown in thousands with one decimal, so 1,500 gives
            // "1.5k". From 10,000 on it is shown in units of ten thousand, so 12,345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 昵称限制
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Length is checked on the trimmed text, and matches() must cover the whole string. So
        // only 1 to 16 ASCII letters, digits or underscores pass.
        return text.length() >= 1 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    // 会员有效期
    public static String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(vipEndTime));
    }

    // 距离文案
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast drops the fraction, so 999.9 shows as "999m". From 1,000 on the value is
            // shown in kilometres, so 1,500 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    // 私聊会话号
    private static String getPrivateChatId(String myUserId, String friendUserId) {
        if (myUserId == null || friendUserId == null) {
            return "";
        }
        // The lexicographically smaller id goes first, so both users get the same key: ("u2","u1")
        // and ("u1","u2") both give "u1_u2".
        return myUserId.compareTo(friendUserId) < 0
                ? myUserId + "_" + friendUserId
                : friendUserId + "_" + myUserId;
    }

    // 性别显示
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 手机号掩码
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first three and last four characters are kept, so 13812345678 becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 完成度计算
    private static int getInfoCompleteness(String nickname, String sign, String avatar, int tagCount) {
        int score = 0;
        // Unlike sign and avatar, the nickname is not trimmed, so a nickname of only spaces still
        // earns 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each tag adds 5, and at most 6 tags count. A nickname, an avatar and 3 tags give 30 + 20
        // + 15 = 65.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 亲密度等级
    public static int resolveClosenessLevel(int loveNum) {
        // The level is how many of these thresholds loveNum reaches, from 0 to 5. For example, 300
        // reaches 10, 73 and 236, so the level is 3.
        int[] values = {10, 73, 236, 520, 1314};
        int level = 0;
        for (int value : values) {
            if (loveNum >= value) {
                level++;
            }
        }
        return level;
    }

    // 手机号过滤
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 缩略图地址
    private String buildThumbnailUrl(String source, int size) {
        if (source == null || source.isEmpty() || size <= 0) {
            return source;
        }
        // "&" is used when the URL already has a query, so "a.jpg?v=2" with size 100 gives
        // "a.jpg?v=2&thumb=100".
        String connector = source.contains("?") ? "&" : "?";
        return source + connector + "thumb=" + size;
    }

    // 手机号校验
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 列表偏移
    private static int getNextPageOffset(int offset, int count) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    // 解析等级
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 手机号校验
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 加载未完成
    private boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
