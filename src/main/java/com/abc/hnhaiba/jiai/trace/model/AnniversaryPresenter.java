/*
 * Display, validation and formatting helpers: level progress percentages, image resize URLs,
 * per-minute call cost, distance, time-divider and post-time labels, number and currency text,
 * nickname checks, unread badges, zodiac lookup, message-type placeholders, VIP badges, and grid
 * and paging decisions. With no fields, each method reads only its arguments and, for time-based
 * methods, the system clock and default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 纪念 Presenter 聚合层，分类汇总展示/校验/格式化能力
 */
public class AnniversaryPresenter {

    // 计算经验百分比（0-100），levelStart/levelEnd 为该等级区间起止经验
    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range counts as complete (100), which also avoids dividing by zero
        // below.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        // Uses long integer division, then clamps. Start 100, end 300 and current 250 give 150 *
        // 100 / 200 = 75. Below start gives 0, and past end gives 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    // 为图片地址追加OSS缩放宽度参数
    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String connector = imageUrl.contains("?") ? "&" : "?";
        // Null, empty or non-positive-width input is returned unchanged. Otherwise '?' or '&' is
        // chosen by whether a query already exists.
        return imageUrl + connector + "x-oss-process=image/resize,w_" + targetWidth;
    }

    // 计算通话费用（分钟为单位，向上取整）
    public static long calculateCallCost(int durationSeconds, int pricePerMinuteInCent) {
        if (durationSeconds <= 0 || pricePerMinuteInCent <= 0) {
            return 0;
        }
        // Rounds partial minutes up: 61 s gives (61 + 59) / 60 = 2 minutes, while 60 s gives 1.
        long minutes = (durationSeconds + 59) / 60;
        // The result is long, so minutes times price is computed in 64 bits.
        return minutes * pricePerMinuteInCent;
    }

    // 距离格式化，使用 米/千米
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast drops fractional meters, so 12.9 shows "12m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    // 消息时间分割条展示逻辑
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Only a gap of strictly more than 180000 ms shows a divider; exactly three minutes does
        // not.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    // 安全解析数值字符串，失败回退到 1
    private int parseSafeInt(String text) {
        // Falls back to 1 rather than 0 on blank or unparsable text, including values outside the
        // int range.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    // 根据经验范围计算等级进度百分比（0-100）
    public static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Uses the same integer math as calculateExpPercent: min 0, max 1000 and current 333 give
        // 33.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    // 昵称快速验证（1-20位英文/数字/下划线）
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 计算未读数量文案，超过999展示 999+
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    // 未读消息红点文本，超过99展示 99+
    public static String getUnreadBadgeText(int totalUnread) {
        if (totalUnread <= 0) {
            return "";
        }
        if (totalUnread > 99) {
            // 100 and above show "99+".
            return "99+";
        }
        return String.valueOf(totalUnread);
    }

    // 根据出生月日匹配星座名称
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOffDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // May 21 is not below the cut-off of 21, so index 5 gives "Gemini". May 20 gives index 4,
        // "Taurus".
        int signIndex = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    // 通知内容预览，换行替换并限制最多15字
    public static String buildNotificationContent(String raw) {
        if (raw == null) return "";
        // Newlines become spaces before trimming. Text over 15 chars is cut to 15 plus "...",
        // giving 18 chars in total.
        String content = raw.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    // 魅力/财富值的通用格式化
    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values are clamped to "0". 2500 gives "2.5k", and 3200000 gives "3.2m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // 分→元的通用格式化
    public String formatCentToYuan(long priceInCent) {
        // 250 cents gives "2.50", and 300 gives "3". Only an exact ".00" ending is removed.
        String value = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    // VIP剩余天数计算（向上取整）
    public int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up, so 1 ms left counts as 1 day, and an expiry at or before now gives 0.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    // 发帖时间通用格式化（当前年份内展示MM-dd）
    public static String getPostTimeText(long postTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);

        // A different year gives the full date. Within the same year, the day-of-year difference
        // picks time, "yesterday" or MM-dd.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    // 根据消息类型返回会话列表 lastMsg 文案
    private static String getMessageTypeLabel(int msgType) {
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
                // Types outside 1 to 5 give an empty label.
                return "";
        }
    }

    // VIP等级标签生成接口（外部可直接调用）
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 5 gives "SVIP5", while levels 1 and 2 have fixed names.
        return "SVIP" + vipLevel;
    }

    // 加载更多时是否还有更多数据（本页返回数量达到页大小）
    private static boolean hasMoreData(int lastPageSize, int pageSize) {
        if (pageSize <= 0) return false;
        // A short final page, such as 7 of 20, ends loading, and a non-positive page size always
        // returns false.
        return lastPageSize >= pageSize;
    }

    // 九宫格布局列数（1/2/3列）
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // 2 and 4 images get two columns, forming one row of two or a 2x2 block. 3 images, and 5
        // or more, use three columns.
        return 3;
    }
}
