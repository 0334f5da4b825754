/*
 * Turns raw profile, gift, message and account values into display text or yes/no answers. Covered
 * values include gift coin totals, VIP badges, verification codes, voice durations, prices,
 * thumbnail and share links, phone numbers, level progress and profile completeness. The class has
 * no fields, so methods can be called in any order. Each method depends only on its arguments,
 * except the recall check, which also reads the system clock. The one internal link is that
 * getGiftCoinCost hands its arguments unchanged to calculateGiftTotal.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Locale;

/**
 * 访客足迹管理器
 */
public class FootprintManager {

    /**
     * 获取礼物需要的金币（别名）
     */
    public long getGiftCoinCost(int count, int price) {
        // Count and price reach calculateGiftTotal in the same order, so its clamping rules apply
        // here too.
        return calculateGiftTotal(count, price);
    }

    /**
     * 拼接资料标签展示，最多取 4 个
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        // Empty or blank entries are skipped and do not use up any of the four slots. For example,
        // {"a", " ", "b"} gives "a | b".
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fourth kept tag, so any later tags are never read.
            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * 获取用户等级的 VIP 显示文案
     */
    public String resolveVipBadge(int userLevel) {
        if (userLevel <= 0) {
            return "";
        }

        if (userLevel == 1) {
            return "VIP";
        }

        if (userLevel == 2) {
            return "SVIP";
        }

        // Levels above 2 add the number to the badge, so level 5 gives "SVIP5".
        return "SVIP" + userLevel;
    }

    /**
     * 校验 4 位数字验证码格式
     */
    public static boolean isValidVerifyCode(String code) {
        // The length check runs first, so the digit loop only ever sees exactly four characters.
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

    /**
     * 格式化语音消息时长
     */
    private static String formatVoiceDuration(int seconds) {
        // Negative input is treated as zero, which gives "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        // Hours appear only when present. For example, 3725 seconds gives "1:02:05", while 125
        // seconds gives "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 格式化价格展示文案
     */
    public String formatPriceText(long coinAmount) {
        // The amount is in hundredths, so 1999 becomes "19.99" and 2000 becomes "20.00". The check
        // below then trims the latter to "20".
        String text = String.format(Locale.US, "%.2f", coinAmount / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 给图片地址拼接缩略图参数
     */
    public String buildThumbnailUrl(String imageUrl, int size) {
        // A null, empty or non-positive-size input is returned unchanged rather than producing a
        // bare parameter.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        // Picks "&" when the URL already has a query. For example, "a.jpg" with size 200 gives
        // "a.jpg?thumb=200", while "a.jpg?v=1" gives "a.jpg?v=1&thumb=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    /**
     * 判断手机号是否合法
     */
    protected boolean checkMobileNumber(String phone) {
        // matches() must cover the whole string, so only 11 characters pass: a leading 1, then a
        // digit 3–9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算礼物总金额
     */
    private long calculateGiftTotal(int count, int price) {
        // The long cast happens before multiplying, so large counts and prices do not wrap around
        // in int. A negative count gives 0. A price below 1 is raised to 1, so count 3 at price 0
        // costs 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * 获取性别展示文案
     */
    private String resolveSexLabel(String sex) {
        // The literal comes first, so a null sex simply fails both checks and yields "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }

        return "Unknown";
    }

    /**
     * 生成带邀请码的分享链接
     */
    public String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }

        // An empty or null invite code leaves the link untouched rather than appending an empty
        // parameter.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }

        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 计算经验条展示比例
     */
    public int getLevelProgress(long currentExp, long levelExp, long maxExp) {
        // A level whose top is not above its base reports a full bar, which also avoids dividing
        // by zero.
        if (maxExp <= levelExp) {
            return 100;
        }

        // Progress is measured within the current level. For example, base 100, top 300 and
        // current 250 give 150*100/200 = 75. Values outside the range are clamped to 0–100.
        long progress = ((currentExp - levelExp) * 100) / (maxExp - levelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 切换点赞后更新点赞数
     */
    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }

        // Un-praising never drops below zero, so a count of 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 格式化评论数量
     */
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }

        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }

        if (commentCount < 10000) {
            // The thousands form keeps one decimal, so 1500 gives "1.5k". Values of 10000 and
            // above switch to the "w" suffix, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 根据账号信息计算档案完整度
     */
    public static int calculateProfileCompletion(String nickname, String intro, String avatar,
            int photoCount) {
        int completion = 0;

        // Only the nickname is not trimmed, so a nickname of spaces still earns its 30 points.
        // Intro and avatar must contain non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }

        if (intro != null && !intro.trim().isEmpty()) {
            completion += 20;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 20;
        }
        // Each photo adds 5, and counting stops at six. For example, nickname, avatar and two
        // photos give 30 + 20 + 10 = 60.
        completion += Math.min(photoCount, 6) * 5;

        return Math.min(completion, 100);
    }

    /**
     * 格式化手机号用于展示
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        // Keeps the first three and last four characters. For example, "13812345678" gives
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算资料完成度
     */
    public static int getInfoCompleteness(String nickname, String sign, String portrait,
            int albumCount) {
        int percent = 0;

        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }

        if (sign != null && !sign.trim().isEmpty()) {
            percent += 20;
        }

        if (portrait != null && !portrait.trim().isEmpty()) {
            percent += 20;
        }
        // Here the most reachable is 30 + 20 * 2 + 6 * 5 = 100.
        percent += Math.min(albumCount, 6) * 5;

        return Math.min(percent, 100);
    }

    /**
     * 按最大长度截断昵称
     */
    public String ellipsizeNickname(String content, int maxLen) {
        if (content == null) {
            return "";
        }

        if (maxLen <= 0 || content.length() <= maxLen) {
            return content;
        }

        // The ellipsis is added after the cut, so the result is maxLen + 3 characters long.
        return content.substring(0, maxLen) + "...";
    }

    /**
     * 校验消息是否允许撤回
     */
    protected boolean isMessageRecallable(long messageTime) {
        // A non-positive timestamp is treated as having no valid send time and is never
        // recallable.
        if (messageTime <= 0) {
            return false;
        }

        long current = System.currentTimeMillis();
        long delay = 120000; // 2分钟 = 120000毫秒

        // The window includes its end point. A timestamp ahead of the current time gives a
        // negative difference, so it also counts as recallable.
        return (current - messageTime) <= delay;
    }

    /**
     * 解析用户等级，无法解析时返回 1
     */
    private int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }

        try {
            // Surrounding spaces are trimmed before parsing, so " 3 " gives 3. Negative text such
            // as "-2" parses as -2 and is returned as is.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
