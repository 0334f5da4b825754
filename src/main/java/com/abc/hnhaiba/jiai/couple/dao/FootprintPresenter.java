/*
 * Formatters and checks for profile, chat and payment views. Counts, distances, money and
 * timestamps become display text, and codes, balances, scores and durations are tested against
 * fixed limits or steps. The class holds no fields. Each method works only from its arguments and,
 * for times and ages, the system clock and default calendar, so calls can come in any order.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {
    /**
     * 财富值按 k/m 缩写展示。
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as 0.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 验证码必须正好 6 位且全部是数字。
     */
    private static boolean isValidVerifyCode(String code) {
        // The exact length of 6 is checked before the digit scan.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 未读数超过上限时以 99+ 展示。
     */
    public String getUnreadBadgeText(int count) {
        // Zero or negative hides the badge, 99 shows 99, and 100 or more shows 99+.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 礼物总价按数量乘以单价计算。
     */
    protected long getGiftCoinCost(int giftCount, int giftCoin) {
        // A count below 0 counts as 0 and a price below 1 as 1, with the product computed in long.
        return (long) Math.max(giftCount, 0) * Math.max(giftCoin, 1);
    }

    /**
     * 距离值不足 1 公里时按米展示，否则保留一位小数的公里值。
     */
    public static String formatDistance(double meters) {
        // A negative distance gives empty text.
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows 999m.
            return (int) meters + "m";
        }
        // One decimal place: 1,540 gives 1.5km.
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 会话时间按距离现在的分钟数、小时数和日期三档展示。
     */
    public String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and shows just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Beyond a day, month-day and time are shown without a year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断会话是否为系统消息。
     */
    public boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // The match is either the official_ prefix or that one exact ID.
        return targetId.startsWith("official_") || "10000".equals(targetId);
    }

    /**
     * 数量不足 1000 原样展示，1000-9999 使用 k 单位，大于等于 1 万使用 w 单位。
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1,000 to 9,999 shows one decimal with k: 2,500 gives 2.5k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 月平均时长展示一位小数。
     */
    public String calculateMonthlyAverage(int totalHours, int totalMonths) {
        // Zero or negative months return 0 instead of dividing.
        if (totalMonths <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 gives 3.3.
        return String.format(Locale.US, "%.1f", (float) totalHours / totalMonths);
    }

    /**
     * 按亲密度阶梯换算等级。
     */
    public int resolveClosenessLevel(int closenessScore) {
        int level = 0;
        // The thresholds must stay ascending for the early break below to be right.
        int[] thresholds = {10, 56, 272, 520, 1314};
        // The level is the number of leading thresholds reached. 300 reaches 10, 56 and 272 but
        // not 520, giving 3. Below 10 gives 0, and 1,314 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 未填写生日时年龄按 0 处理。
     */
    protected int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        // Both Calendars use the default time zone, so months and days are compared in local time.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthDate);
        // The year difference comes first. For example, 24 with today in March and a birth month
        // of August becomes 23 after the check below.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth date's. A future birth
        // date clamps to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 图片、语音、视频、礼物、通话使用方括号文案，其他类型返回空。
     */
    protected String resolveMessageDigest(int msgType) {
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

    /**
     * 会话未读数展示，0 不显示、超过 99 显示 99+。
     */
    protected String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        } else if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    /**
     * 等级进度按经验值在区间内的百分比计算，限制在 0-100。
     */
    private static int getLevelProgress(long userExp, long levelMin, long levelMax) {
        // A zero-width or inverted range counts as full; otherwise 250 in 200..300 gives 50.
        if (levelMax <= levelMin) return 100;
        return (int) Math.max(0, Math.min(100, (userExp - levelMin) * 100 / (levelMax - levelMin)));
    }

    /**
     * 会员有效期无效或早于当前时间时视为过期。
     */
    private boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 根据必填资料字段和照片数量计算信息完整度。
     */
    protected int getInfoCompleteness(String name, String avatar,
                                      String location, int photoCount) {
        int score = 0;
        // The name is not trimmed, so a blank name still scores. Avatar and location score only
        // when not blank.
        if (name != null && !name.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // Photos add 5 each up to 6, so the full total is exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 整元价格不展示多余小数位。
     */
    private String formatCentToYuan(long amount) {
        // The amount is in cents: 1,500 becomes 15.00 and then 15, while 1,550 stays 15.50.
        String value = String.format(Locale.US, "%.2f", amount / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 通知内容最多展示 20 个字符，超过则追加省略号。
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String compact = content.replace("\n", " ").trim();
        // Output is at most 20 characters plus the ellipsis; exactly 20 stays whole.
        if (compact.length() > 20) {
            return compact.substring(0, 20) + "...";
        }
        return compact;
    }

    /**
     * 支付总价不能超过当前金币余额。
     */
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // price is cast to long before multiplying. A balance equal to the total is enough:
        // balance 100, price 20 and quantity 5 pass.
        return balance >= (long) price * quantity;
    }

    /**
     * 语音长度需要在 2-60 秒之间。
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, from 2,000 to 60,000 ms.
        return durationMs >= 2000L && durationMs <= 60 * 1000L;
    }
}
