/*
 * Presentation helpers that turn raw values into display text and bounded numbers. They cover
 * paging offsets, experience percentages, expiry checks, masked phone numbers, truncated digests,
 * price and duration strings, grid column counts and level names. There are no fields, so nothing
 * is shared between calls. isMemberExpired, calculateVipLeftDays and formatMessageTime also depend
 * on the current system time. Many methods answer null, zero or negative input with a fixed
 * fallback rather than an exception.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    /**
     * 计算下次加载的 offset
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // offset + pageSize
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算经验进度百分比
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range counts as complete, which also keeps the divisor below from
        // being zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps the percentage in whole long arithmetic: exp
        // 150 in a range of 100 to 300 gives 50 * 100 / 200 = 25.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        // Values below the range clamp to 0 and values above it clamp to 100.
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isMemberExpired(long memberExpireTime) {
        // A non-positive time means no expiry was set, and it is reported as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算月均值
     */
    private String calculateMonthlyAverage(int totalAmount, int monthCount) {
        // 保留 1 位小数
        if (monthCount <= 0) {
            // A month count of zero or less returns "0" instead of dividing by zero.
            return "0";
        }
        // Float division keeps the fraction, so a total of 10 over 3 months gives "3.3".
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 手机号脱敏
     */
    private String maskPhoneNumber(String mobile) {
        // 前3位 + **** + 后4位
        if (mobile == null || mobile.length() < 7) {
            // Null and strings shorter than 7 characters are returned unchanged.
            return mobile;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". With
        // exactly 7 characters, every original character still appears.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 根据亲密度积分计算亲密等级
     */
    public int resolveClosenessLevel(int closenessScore) {
        // 10/52/235/520/1314 分别对应 1-5 级
        int level = 0;
        // The thresholds are ascending and counted until the first miss: a score of 235 reaches
        // 10, 52 and 235 for level 3, while 51 gives level 1.
        int[] thresholds = new int[]{10, 52, 235, 520, 1314};
        for (int t : thresholds) {
            if (closenessScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算 VIP 剩余天数
     */
    private int calculateVipLeftDays(long expireTime) {
        // 向上取整计算剩余天数
        long diff = expireTime - System.currentTimeMillis();
        // An expiry that has passed, or is happening right now, yields 0 days.
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left counts as 1 day, and
        // exactly 24 h counts as 1, not 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 获取消息摘要
     */
    private static String getLastMessageDigest(String text) {
        // 截取 21 字符加省略号
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 21) {
            // Only text longer than 21 characters is cut, leaving 21 characters plus "...".
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }

    /**
     * 构建图片缩略图 URL
     */
    public String buildThumbnailUrl(String originalUrl, int maxWidth) {
        // Null or empty URLs, and widths of zero or less, return the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        // Joins with & when a query string already exists; otherwise it starts one with ?.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "thumb=" + maxWidth;
    }

    /**
     * 格式化金额（分转元）
     */
    public String formatPriceText(long amountInFen) {
        // 整数金额不显示 .00
        String yuan = String.format(Locale.US, "%.2f", amountInFen / 100.0);
        // Whole-yuan amounts drop the decimals: 500 fen gives "5", while 550 gives "5.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 格式化未读消息数量显示
     */
    public String formatUnreadCount(int unreadCount) {
        // 0 显示空，>999 显示 999+
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is 999, unlike buildBadgeLabel, which caps at 99.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化语音消息时长
     */
    public static String formatVoiceDuration(int durationSeconds) {
        // mm:ss 或 h:mm:ss 格式
        int total = Math.max(durationSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Hours show only once the duration reaches 3600 s; 59 s gives "00:59".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 获取角标文字
     */
    private String buildBadgeLabel(int count) {
        // 0 不显示，>99 显示 99+
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 根据图片数量计算宫格列数
     */
    private int calculateGridColumns(int imageCount) {
        // 1 张 1 列，2/4 张 2 列，其他 3 列
        if (imageCount <= 1) {
            // Zero and negative counts also get a single column.
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // Three images, and five or more, all use 3 columns.
        return 3;
    }

    /**
     * 判断语音时长是否合法
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // 1~60 秒
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }

    /**
     * 获取消息类型摘要标签
     */
    private static String getMessageTypeLabel(int messageType) {
        // 1图片/2语音/3视频/4礼物/5通话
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
                // Types outside 1 to 5 get no label.
                return "";
        }
    }

    /**
     * 格式化消息时间显示
     */
    private static String formatMessageTime(long timestamp) {
        // 处理 just now / xx min ago / xx h ago / 具体日期
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and land on "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past one day, the label is a yyyy-MM-dd date in the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /**
     * 判断昵称是否合法
     */
    private static boolean checkNicknameLegal(String nickname) {
        // 长度 2-12，仅字母、数字、下划线
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so outer spaces do not count, but inner spaces still
        // fail the pattern below.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        // Only ASCII letters, digits and underscore pass; any other character, such as a Chinese
        // one, fails.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算等级进度百分比
     */
    protected int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        // Same calculation and fallbacks as calculateExpPercent.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 根据 vipState 获取 VIP 等级名称
     */
    private String getVipLevelName(int vipState) {
        // 1 VIP / 2 SVIP / 其他 SVIPn
        if (vipState <= 0) {
            return "";
        }
        if (vipState == 1) {
            return "VIP";
        } else if (vipState == 2) {
            return "SVIP";
        }
        // States above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipState;
    }

}
