/*
 * Formats profile, chat and membership values for display, and checks codes, nicknames, recall
 * windows and balances. The class has no fields and no method calls another, so each one stands
 * alone. Methods based on time read the system clock, and dates use the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.Locale;

public class AnniversaryController {

    // 格式化会员到期时间
    protected String getMemberExpireText(long expireTime) {
        // Times of zero or below mean no expiry and give ""; otherwise the result is "Valid until"
        // plus a yyyy/MM/dd date.
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTime));
    }

    // 友好显示在线状态文案
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Under 5 minutes, including times in the future, shows "Online"; 150 minutes gives
        // "Active 2 h ago".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 魅力值格式化，如 1.2k
    private static String formatCharmValue(long value) {
        // Negative values show "0"; 1234 gives "1.2k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1_000_000.0);
    }

    // 检查 4 位数字验证码
    private static boolean checkSmsCode(String code) {
        // Uses the same digit loop as the six-digit check below, but needs exactly four
        // characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 校验 6 位数字验证码
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 根据米数输出距离描述
    private static String getDistanceText(double distance) {
        // Truncates below 1000, so 999.9 shows "999m"; 1500 gives "1.5km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }

    // 根据性别返回文案
    private static String getGenderText(String gender) {
        // The match ignores case, so "m" also maps to "Male". Null or any other value gives
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // 判断消息是否允许撤回（5 分钟内）
    protected boolean canRecallMessage(long createTime) {
        // Recall is still allowed at exactly five minutes. A time of zero or below can never be
        // recalled.
        if (createTime <= 0) {
            return false;
        }
        long sinceCreated = System.currentTimeMillis() - createTime;
        return sinceCreated <= 5 * 60 * 1000;
    }

    // 昵称合法性检查，避免提交含有特殊字符
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The trimmed length must be 2 to 20, and every character must be an ASCII letter, digit
        // or underscore, so "a b" fails.
        String trimmed = nickname.trim();
        int length = trimmed.length();
        return length >= 2 && length <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 根据消息类型映射文案
    private String getMessageTypeLabel(int msgType) {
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

    // 格式化通话时长文案
    private String formatCallDuration(int seconds) {
        // Negative input counts as 0. 3725 seconds gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    // 会员等级映射为展示文案
    private String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names; 3 gives "SVIP3" and levels of zero or below give "".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // 计算进度条百分比，保证不会越界
    public static int getLevelProgress(long current, long start, long end) {
        // An empty or inverted range counts as fully complete.
        if (end <= start) {
            return 100;
        }
        long offset = current - start;
        long range = end - start;
        // With current 150, start 100 and end 300: 50 * 100 / 200 = 25. Values outside the range
        // clamp to 0 or 100.
        long progress = offset * 100 / range;
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 根据最后活跃时间生成在线状态文案
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Looser than formatLastActiveTime here: up to 9 minutes still shows "Online".
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 评论数量格式化，超过千/万显示一位小数
    private static String formatCommentCount(int count) {
        // Unlike formatVisitorCount below, zero or negative shows "0" rather than "".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", (float) count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", (float) count / 10000f);
        }
    }

    // 会员是否过期
    private static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    // 计算每月平均值
    public static String getAveragePerMonth(int totalSpent, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 1000 over 3 months gives "333.3".
        float result = (float) totalSpent / months;
        return String.format(Locale.US, "%.1f", result);
    }

    // 点赞后更新展示数字，避免负数
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Liking adds 1 with no cap; unliking never drops below 0.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    // 格式化访客数量展示
    protected String formatVisitorCount(int count) {
        // Zero or negative hides the count with ""; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    // 检查余额是否足够支付礼物金额，避免溢出
    public boolean isBalanceEnough(long balance, int price, int quantity) {
        // Price times quantity is computed in long, so 2000000 times 2000 is compared as
        // 4000000000 rather than wrapping.
        long total = (long) price * quantity;
        return balance >= total;
    }
}
