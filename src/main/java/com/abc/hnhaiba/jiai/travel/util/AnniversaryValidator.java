/*
 * Stateless display and validation helpers for call length, body info, profile scoring, VIP and
 * badge text, age, greeting cooldown, SMS codes, invite links, image grids and paging. The class
 * has no fields, so methods are independent and can be called in any order. Time-based methods
 * read the current clock or a fresh Calendar in the default time zone on each call. Several
 * methods repeat the same logic under two names, such as the two age methods, the two grid methods
 * and the two greeting checks. The greeting limit here is 5 sends and 60 seconds.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日校验工具类
 */
public class AnniversaryValidator {
    /**
     * 格式化通话时长显示（秒转时:分:秒）
     *
     * @param seconds 通话秒数
     * @return 格式化后的时间字符串
     */
    public String formatCallDuration(int seconds) {
        // Negative input is clamped to 0 and shows as "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int leftSeconds = safeSeconds % 60;
        if (hours > 0) {
            // 3725 s gives 1 h, 2 min, 5 s, shown as "1:02:05". Hours are not padded, and minutes
            // and seconds always have two digits.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, leftSeconds);
        }
        // Under an hour the hours field is left out: 65 s gives "01:05".
        return String.format(Locale.US, "%02d:%02d", minutes, leftSeconds);
    }

    /**
     * 格式化身高体重显示
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重字符串
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Unlike the other body-info helpers, this one joins the parts with a comma: "170cm,
            // 65kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    
    /**
     * 计算用户资料完整度评分：
     * 1. 头像（30 分）：非空
     * 2. 签名（20 分）：去空白后非空
     * 3. 兴趣标签（20 分）：去空白后非空
     * 4. 照片墙：每张 5 分，最多计 6 张
     *
     * @return 完整度评分，最高 100 分
     */
    private int calculateProfileCompletion(String avatar, String signature, String tags, int photoCount) {
        int score = 0;
        final int MAX_SCORE = 100;
        final int AVATAR_POINT = 30;
        final int SIGNATURE_POINT = 20;
        final int TAGS_POINT = 20;
        final int POINTS_PER_PHOTO = 5;
        final int PHOTO_COUNT_THRESHOLD = 6;
        if (avatar != null && !avatar.isEmpty()) {
            score += AVATAR_POINT;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += SIGNATURE_POINT;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += TAGS_POINT;
        }
        // Clamping caps the photo score at 30. The top total of 30 + 20 + 20 + 30 equals
        // MAX_SCORE.
        int clampedCount = Math.min(photoCount, PHOTO_COUNT_THRESHOLD);
        score += clampedCount * POINTS_PER_PHOTO;
        return Math.min(score, MAX_SCORE);
    }
    
    /**
     * 获取VIP到期日期文本
     */
    private static String getMemberExpireText(long vipExpireTime) {
        // Zero or a negative expiry is treated as "no VIP date" and returns an empty string
        // instead of a 1970 date.
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + fmt.format(new Date(vipExpireTime));
    }

    /**
     * 计算礼物发送所需的金币数
     *
     * @param itemPrice 礼物单价（金币）
     * @param quantity 发送数量
     * @return 所需金币总数
     */
    protected long getGiftCoinCost(int itemPrice, int quantity) {
        // The cast to long comes before multiplying, so the product can go past the int range. A
        // negative price counts as 0, and a quantity below 1 counts as 1.
        return (long) Math.max(itemPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 判断是否为系统官方账号
     *
     * @param userId 参数
     * @return 处理结果
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either form qualifies: any id starting with "system_", or exactly the literal "8888".
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * 格式化粉丝数显示
     *
     * @param fansCount 粉丝数
     * @return 格式化后的文本（0显示"0"，<1000直接显示，>=1000显示"1.2k"，>=10000显示"1.2w"）
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // 2500 gives 2.5, shown as "2.5k". Locale.US keeps the decimal mark a dot.
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 格式化对话时间
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的文本（1分钟内显示"刚刚"，一小时内显示"X分钟前"，24小时内显示"X小时前"，其他显示日期）
     */
    public String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 验证打招呼是否可以发送
     * 限制规则：
     * - 已发送次数少于 5 次
     * - 打招呼间隔至少 60 秒
     *
     * @param lastSendTime 上次发送打招呼的时间戳
     * @param sendCount 已发送次数
     * @return 是否可以打招呼
     */
    private static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // This greeting check allows fewer sends (5) and a longer gap (60 s) than the checks in
        // the other helpers.
        if (sendCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 60 * 1000;
    }

    /**
     * 校验语音时长（2-15 秒）
     */
    public boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 2000 and 15000 pass, 1999 and 15001 fail.
        return duration >= 2000 && duration <= 15000;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄（周岁）
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is too high by one when this year's birthday hasn't come yet. The
        // check below corrects that by comparing month, then day of month. Calendar.MONTH is
        // zero-based on both sides, so the comparison holds.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 返回VIP标识文本
     *
     * @param vipLevel VIP等级
     * @return 标识文本，如VIP、SVIP、SVIP3
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 3 and up add the number to "SVIP": level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 判断是否可以打招呼（已发送少于 5 次且距上次至少 60 秒）
     *
     * @param lastSendTime 上次发送时间戳（毫秒）
     * @param sendCount 已发送次数
     * @return 是否可以打招呼
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        // Same rule as isGreetCooldownFinished, but public and instance-level.
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    /**
     * 解析用户等级文本为数字（默认返回1）
     */
    private static int parseUserLevel(String userLevelText) {
        if (userLevelText == null || userLevelText.trim().isEmpty()) {
            // Unlike the parsers in the other helpers, blank or bad text defaults to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(userLevelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄（周岁），未填写返回 0
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验短信验证码（6 位数字）
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 追加邀请码参数到 URL
     *
     * @param url 当前页面 URL
     * @param inviteCode 我的邀请码
     * @return 带邀请码参数的 URL，URL 为空时返回空串
     */
    private String appendInviteCode(String url, String inviteCode) {
        // An empty URL gives "", but an empty invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Uses "&" when the URL already has a query: "p?x=1" with code "AB" gives "p?x=1&from=AB".
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * 计算图片九宫格的列数
     * 单张图 1 列、2/4 张图 2 列、其他 3 列
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 and 4 images fit a 2-column grid. 3, 5, 6 and above use 3 columns, and 0 or a negative
        // count gives 1.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 计算图片九宫格的列数
     * 单张图 1 列、2/4 张图 2 列、其他 3 列
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断分页是否还可以加载更多：本页返回条数达到每页条数时视为还有数据
     *
     * @param loadedCount 本页返回的条数
     * @param pageSize 每页条数
     * @return 是否可以加载更多
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A page size of 0 or less always gives false. A full page, such as 20 of 20, counts as
        // "more available".
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
