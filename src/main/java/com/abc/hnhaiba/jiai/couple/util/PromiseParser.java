/*
 * Builds display strings for activity times, counts, prices, phone masks and message digests, and
 * checks nicknames, phone numbers, renew timing, time dividers and paging. No method depends on
 * another or on stored state. Time-relative results come from System.currentTimeMillis at call
 * time, and numeric formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * 格式化最近活跃时间 到 UI 友好文本（字符串形式）能力。
     */
    private String formatLastActiveTime(long uTime) {
        long now = System.currentTimeMillis();
        // Minutes truncate; under 5 shows "Online", 90 minutes gives "Active 1 h ago", and a day
        // or more gives "Offline".
        long diffMin = (now - uTime) / 60000;

        if (diffMin < 5) {
            return "Online";
        }

        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }

        long hours = diffMin / 60;

        if (hours < 24) {
            return "Active " + hours + " h ago";
        }

        return "Offline";
    }

    /**
     * 格式化数量、比例（数值）到 UI 友好文本（字符串形式）能力。
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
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

    /**
     * 校验昵称 是否满足业务规则。
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String ret = nickname.trim();
        // Trimmed length must be 1–16 and every character an ASCII letter, digit or underscore.
        return ret.length() >= 1 && ret.length() <= 16 && ret.matches("[A-Za-z0-9_]+");
    }

    /**
     * 构建会话 key相关业务内容。
     */
    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }

        // Ordering by compareTo makes the key independent of argument order: ("b", "a") and ("a",
        // "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }

        return uid2 + "-" + uid1;
    }

    /**
     * 用于VIP 等级名称解析。
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 用于点赞数量文案显示格式化。
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            // Unlike empty text, zero praises show as "0".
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

    /**
     * 用于性别标签解析。
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验 手机号 是否满足业务规则。
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 解析礼物数量，空值或无法解析时默认为 1。
     */
    public int parseGiftCount(String text) {
        // Blank or non-numeric input defaults to 1; any parsed value, including 0 or negatives, is
        // returned as is.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化会话时间 到 UI 友好文本（字符串形式）能力。
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // Past a day the output switches to month-day with hours and minutes, in the default
            // locale.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static int updatePraiseCount(int oldCount, boolean isPraised) {
        if (isPraised) {
            return oldCount + 1;
        }

        return Math.max(0, oldCount - 1);
    }

    /**
     * 格式化距离文本。
     */
    private static String getDistanceText(double meterDiff) {
        if (meterDiff < 0) {
            return "";
        } else if (meterDiff < 1000) {
            return (int) meterDiff + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meterDiff / 1000.0);
        }
    }

    /**
     * 将真实数据按业务规范转为展示格式。
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        // Keeps the first 3 and last 4 characters around "****"; an 11-digit number has its middle
        // four hidden. Null or fewer than 7 characters return the input unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据消息类型返回摘要文案。
     */
    public String resolveMessageDigest(int type) {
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
            // Types outside 1–5 give an empty digest.
            default:
                return "";
        }
    }

    /**
     * 校验 续费提示 是否满足业务规则。
     */
    private static boolean shouldShowRenewTip(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // True only when expiry is still ahead and at most 24 hours away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化金额文本（分转元）到 UI 友好文本（字符串形式）能力。
     */
    public String formatPriceText(long coin) {
        // Treats the value as hundredths and drops a ".00" tail: 1999 gives "19.99", 2000 gives
        // "20", and 1950 keeps "19.50".
        String text = String.format(Locale.US, "%.2f", coin / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 判断两条消息间是否需要显示时间分隔（间隔超过 5 分钟）。
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no previous message the divider always shows; the absolute gap must exceed 5
        // minutes, so exactly 300,000 ms gives no divider.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * 用于VIP 等级名称解析。
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or one image uses a single column; 2 and 4 use two columns so they fill a square
        // grid.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // 其余按 3 列
        return 3;
    }

    /**
     * 校验能否加载 更多 是否满足业务规则。
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page loaded suggests more remain; a non-positive pageSize always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
