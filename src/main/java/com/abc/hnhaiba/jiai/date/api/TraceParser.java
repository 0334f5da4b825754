/*
 * Static and instance helpers that map raw profile, count, time, phone and duration values to
 * labels, display strings, validity flags and small numbers. Each method works only on its
 * arguments, plus the system clock and default time zone for the time-based ones; there are no
 * fields and no method calls another. Several methods repeat logic from TraceManager and
 * TraceReporter with small differences, so the same input can give different text depending on the
 * one called. For example, formatCommentCount here shows "0" for zero, while the TraceReporter
 * version shows nothing.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 业务逻辑解析工具，封装了部分业务逻辑。
 */
public class TraceParser{

    //----------------信息解析ｓ---------------
    /**
     * 解析性别缩写为展示文案
     */
    private static String resolveSexLabel(String sex) {
        // equalsIgnoreCase also accepts "m" and "f", and a null sex does not throw because the
        // call is made on the literal; anything else is "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 解析VIP等级，增加VIP标识
     *
     * @param vipLevel vip 等级
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 becomes "SVIP3"; 0 and negatives give no badge.
        return "SVIP" + vipLevel;
    }
    //----------------信息解析ｅ---------------

    //----------------信息格式化ｓ---------------

    /**
     * 格式化粉丝数展示
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return ""; // 0不显示
        if (fansCount < 1000) return String.valueOf(fansCount); // 1-999直接显示
        if (fansCount < 10000) {
            // 1000-9999显示1.2k
            float num = fansCount / 1000f;
            // For example 1234 fans print "1.2k".
            return String.format(Locale.US, "%.1fk", num);
        } else {
            // 1万+显示1.2w
            float num = fansCount / 10000f;
            // For example 25000 divided by 10000f is 2.5 and prints "2.5w".
            return String.format(Locale.US, "%.1fw", num);
        }
    }

    /**
     * 格式化用户身体特征信息
     *
     * @param height 身高
     * @param weight 体重
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive and both are joined by ", ", so 175 and 60 give
        // "175cm, 60kg" while 0 and 60 give "60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 分析动态发布时间，格式化展示：当天展示时:分，昨天展示yesterday，本年其余展示 xx-xx, 往年就展示 xxxx-xx-xx
     *
     * @param timeMillis 发布时间戳
     */
    private static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // 往年展示完整日期
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 根据最后活跃时间格式化在线状态文案
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态文案
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        // Elapsed whole minutes, floored; a time later than now yields a negative value and so
        // reads as "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Under 5 minutes counts as online, 90 minutes shows "Active 1 h ago", and 1440 minutes
        // (one day) or more shows "Offline".
        if (minutes < 5L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    /**
     * 缩略评论的展示
     *
     * @param commentCount 评论数原值
     * @return 格式后展示
     */
    private static String formatCommentCount(int commentCount) {
        // Unlike formatFansCount, zero and negatives display "0" rather than an empty string.
        if (commentCount <= 0) return "0"; // 0也显示0
        if (commentCount < 1000) return String.valueOf(commentCount); // 1-999直接显示
        if (commentCount < 10000) {
            // 1000-9999显示1.2k
            float num = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", num);
        } else {
            // 1万+显示1.2w
            float num = commentCount / 10000f;
            return String.format(Locale.US, "%.1fw", num);
        }
    }

    /**
     * 上下文会话列表卡片上自动折叠用户昵称
     *
     * @param nickName 原昵称
     * @param maxLen   缩略内容长度
     * @return 展示后的内容
     */
    public static String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // A maxLen of 0 or less keeps the full name; otherwise "abcdefgh" with 5 gives "abcde...".
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }

    /**
     * 解析礼物数量，为空或无法解析时返回0
     */
    private static int parseGiftCount(String input) {
        // Whitespace is trimmed before parsing, so " 12 " gives 12; null, blank, non-numeric or
        // out-of-int-range text gives 0.
        if (input != null && !input.trim().isEmpty()) {
            try {
                return Integer.parseInt(input.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /**
     * 格式化距离展示：小于1000米显示米，否则显示公里；负值不显示
     */
    public String getDistanceText(double distanceKm) {
        if (distanceKm < 0) {
            return "";
        }
        // Values below 1000 are truncated by the int cast and shown with "m"; 1500 shows "1.5km".
        if (distanceKm < 1000) {
            return (int) distanceKm + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceKm / 1000);
    }

    /**
     * 格式化通话时长展示
     *
     * @param seconds 通话时长
     * @return 格式化后通话时长展示文案
     */
    private static String formatCallDuration(int seconds) {
        // Negative input counts as 0; 3725 seconds splits into 1 h, 2 min, 5 s and prints
        // "1:02:05", while 65 seconds prints "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }
    //----------------信息格式化e---------------

    //----------------信息校验ｓ---------------
    /**
     * 校验手机号的有效性
     *
     * @param mobile 手机号
     * @return 手机号是否有效
     */
    public boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: 11 digits, a leading 1 and a second
        // digit from 3 to 9, so surrounding spaces or a country prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验手机号的有效性
     *
     * @param mobile 手机号
     * @return 手机号是否有效
     */
    private static boolean isValidPhone(String mobile) {
        // Same pattern as checkMobileNumber, in static form.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验录音时长是否合法（1s-60s）
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Inclusive bounds in milliseconds: 1000 and 60000 pass, 999 and 60001 fail.
        return durationMs >= 1000L && durationMs <= 60000L;
    }

    /**
     * 校验通话录音时长是否合法（1s-15s）
     */
    protected boolean isVoiceDurationValid(long dur) {
        // A narrower inclusive window than checkRecordDuration: 1000 to 15000 ms.
        return dur >= 1000L && dur <= 15000L;
    }

    /**
     * 昵称超出最大长度时截断并加省略号
     *
     * @param nickName 昵称
     * @param maxLen   最大长度
     * @return 展示后的昵称
     */
    protected String ellipsizeNickname(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // A maxLen of 0 or less disables truncation.
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }
    //----------------信息校验e---------------

    //----------------数据计算ｓ---------------
    /**
     * 计算在线通话的大致计费
     */
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 61 seconds at pricePerMinute 10 gives 20.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 展示用户当前用户所在等级亲密度何时可以升级
     *
     * @param current  当前累计值
     * @param base     当前段基数
     * @param nextBase 下一段基数
     *                 默认回退 逻辑：最高级就直接进度条展示为100%
     * @return 进度条占比
     */
    private int calculateExpPercent(long current, long base, long nextBase) {
        // An empty or inverted segment shows full progress, which also keeps diff from being zero.
        if (nextBase <= base) return 100;
        long diff = nextBase - base;
        // Example: current 175, base 100, nextBase 200 gives 75; current below base clamps to 0.
        return (int) Math.max(0, Math.min(100, ((current - base) * 100) / diff));
    }

    /**
     * 计算等级进度条展示比例，最高级直接展示为100%
     *
     * @param current  当前累计值
     * @param base     当前段基数
     * @param nextBase 下一段基数
     * @return 进度条占比
     */
    public static int getLevelProgress(long current, long base, long nextBase) {
        // Same formula as calculateExpPercent, exposed as public and static.
        if (nextBase <= base) return 100;
        return (int) Math.max(0, Math.min(100, ((current - base) * 100) / (nextBase - base)));
    }

    /**
     * 根据图片数量计算宫格列数
     */
    private int getImageGridSpan(int count) {
        // Zero or one image gives one column, exactly 2 or 4 give two, and any other count gives
        // three.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
    //----------------数据计算ｅ---------------
}
