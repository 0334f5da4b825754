package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 足迹相关的展示文案与计算工具
 */
public class DiaryReporter {

    /**
     * 解析礼物数量，为空或非法时默认 1
     *
     * @param countStr 数量文本
     * @return 礼物数量
     */
    public int parseGiftCount(String countStr) {
        // Only null, blank or unparsable text defaults to 1. Zero and negative numbers pass
        // through as parsed.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 将身高体重组装成说明文字
     *
     * @param height 身高
     * @param weight 体重
     * @return 例如 "170cm | 65kg"
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // " | " is written only when a height is present, so a lone weight has no leading
            // separator.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

/**
     * 判断 VIP 是否已经过期
     *
     * @param vipExpireTime VIP 到期时间
     * @return true 表示已过期
     */
    public boolean isVipExpired(long vipExpireTime) {
        // Zero or negative expiry times count as expired. A time exactly equal to now is not yet
        // expired, because the comparison is strict.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 将时间戳转成足迹列表底部的日期文案
     * 今天显示 时:分，昨天显示 yesterday，今年其余日期显示 月-日，跨年显示 年-月-日
     *
     * @param timeMs 时间戳
     * @return "14:30" / "yesterday" / "03-15" / "2023-03-15"
     */
    public static String getPostTimeText(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);

        // Different calendar years always show the full date, even when only one day apart.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year, future timestamps give a negative difference and show "MM-dd".
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 将通知内容压成单行，超过 26 个字符时截断
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // The cut is 26 characters plus "...", so the result is at most 29 characters long.
        return text.length() > 26 ? text.substring(0, 26) + "..." : text;
    }

    /**
     * 根据生日时间戳计算年龄，未过今年生日则减一
     *
     * @param birth 生日时间戳
     * @return 年龄，不小于 0
     */
    protected int getAgeFromBirthday(long birth) {
        // Zero and negative timestamps give age 0 without reading the calendar.
        if (birth <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birth);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Month and day are compared, so leap years do not shift the birthday.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Birth times in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 在邀请链接后追加邀请码参数
     *
     * @param inviteLink 邀请链接
     * @param inviteCode 邀请码
     * @return 拼接后的链接
     */
    protected String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        // The parameter is named "code" here. The separator rule matches: "&" if any "?" is
        // present.
        return inviteLink + (inviteLink.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 将通话时长换算为通话消耗，不足一分钟按一分钟计
     *
     * @param durationSec 通话时长（秒）
     * @param costPerMinute 每分钟消耗
     * @return 本次通话应收金额
     */
    private static long calculateCallCost(int durationSec, int costPerMinute) {
        if (durationSec <= 0 || costPerMinute <= 0) return 0;
        // Adding 59 rounds up to whole minutes: 60 s gives 1, 61 s gives 2, and 119 s gives 2.
        int minutes = (durationSec + 59) / 60;
        // The cast to long happens before multiplying, so large rates do not overflow int.
        return (long) minutes * costPerMinute;
    }

/**
     * 发送成功后同步更新帖子点赞状态
     *
     * @param praiseCount 原点赞数
     * @param isPraised 点赞状态
     * @return 更新后的点赞数
     */
    private int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Un-praising never goes below 0. Praising adds 1 with no upper cap.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * 将足迹昵称限制为列表展示安全长度
     *
     * @param name 原始昵称
     * @param maxLength 最大显示长度
     * @return 安全显示文本
     */
    public String limitNicknameLength(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "...";
    }

    /**
     * 格式化点赞数
     *
     * @param count 点赞数
     * @return "0" / "99" / "1.2k" / "3.6w"
     */
    public String getPraiseText(int count) {
        // Zero and negatives show "0", not an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Rounding can show "10.0k" for 9999. 1234 gives "1.2k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

/**
     * 给媒体图链接追加阿里 OSS 缩略图参数
     */
    public static String buildThumbnailUrl(String url, int size) {
        // Null, empty or non-positive-size inputs are returned unchanged, so null stays null.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // The width goes into the OSS resize parameter, e.g. size 200 appends
        // "x-oss-process=image/resize,w_200".
        return url + sep + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 将消息类型映射为消息摘要标签
     *
     * @param mediaType 消息类型
     * @return "" 表示不额外追加类型前缀
     */
    private String resolveMessageDigest(int mediaType) {
        switch (mediaType) {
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
            // Unknown types, including 0, give no prefix.
            default:
                return "";
        }
    }

    /**
     * 计算基础资料完整度
     * 昵称 30，第二项文本 20，头像 20，每张照片 5（最多 6 张），上限 100
     *
     * @param nickname 昵称
     * @param ideal 资料文本
     * @param avatarUrl 头像链接
     * @param pictureUrlCount 照片数
     * @return 0-100 的完整度
     */
    private int getInfoCompleteness(String nickname, String ideal,
                                    String avatarUrl, int pictureUrlCount) {
        int score = 0;
        // The nickname is not trimmed, so a nickname of spaces still scores 30. The other two
        // texts are trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (ideal != null && !ideal.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos count up to 6 for 30 points. A negative count subtracts: -2 gives -10.
        score += Math.min(pictureUrlCount, 6) * 5;
        // All parts together give at most 30+20+20+30 = 100.
        return Math.min(score, 100);
    }

    /**
     * 将消息类型映射成消息体里的固定标签
     *
     * @param mediaType 消息类型
     * @return [Image] 等可读文案
     */
    protected String getMessageTypeLabel(int mediaType) {
        switch (mediaType) {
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
     * 将距离米数转成可读公里/米文案
     *
     * @param meters 距离米
     * @return "" / "900m" / "2.5km"
     */
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Values below 1000 are truncated, not rounded: 999.9 gives "999m".
        if (meters < 1000) return ((int) meters) + "m";
        // 2500 gives "2.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 计算用户等级进度（百分比）
     *
     * @param nowExp 当前经验
     * @param levelStartExp 当前等级起点
     * @param nextLevelExp 下一等级起点
     * @return 0-100 进度
     */
    public int getLevelProgress(long nowExp, long levelStartExp, long nextLevelExp) {
        // When the range is empty or inverted, progress shows as full instead of dividing by zero
        // or a negative.
        if (nextLevelExp <= levelStartExp) return 100;
        // Start 100, next 300 and current 250 give 150 × 100 / 200 = 75. Values outside the range
        // are clamped to 0-100.
        long value = (nowExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * VIP 将在 24 小时内到期时提示续费
     *
     * @param vipExpireTime VIP 到期时间
     * @return true 表示需要提示
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The tip shows only while still valid and at most 24 h (86,400,000 ms) from expiry.
        return diff > 0 && diff <= 24L * 60 * 60 * 1000;
    }

    /**
     * 将魅力值展示成 0.3k/1.2m 这类紧凑文案
     *
     * @param value 原始魅力值
     * @return 紧凑格式字符串
     */
    protected String formatCharmValue(long value) {
        // Negatives display as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 999999 rounds to "1000.0k". 1500 gives "1.5k".
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * 校验语音录制时长是否处于允许范围
     *
     * @param durationMs 时长
     * @return true 表示可录制
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1 s to 60 s.
        return durationMs >= 1000 && durationMs <= 60000;
    }

}
