package com.abc.hnhaiba.jiai.promise.dao;

import java.util.Locale;

public class CoupleValidator {

    /**
     * 解析VIP角标
     * 把VIP等级转成角标文本
     *
     * @param vipLevel VIP等级
     * @return 角标
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 手机号脱敏显示
     * 保留前3位和后4位，中间用****替代
     *
     * @param phoneNumber 手机号
     * @return 脱敏后的手机号
     */
    private static String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first 3 and last 4 characters; input shorter than 7, or null, is returned
        // unchanged.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 单次录音时长校验
     * 短于2000ms或长于15000ms的录音会被拒绝
     *
     * @param durationMillis 录音时长
     * @return 是否合法
     */
    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }

    /**
     * 名称合法性校验
     * 仅允许字母数字下划线，1-12位
     *
     * @param nickname 用户输入
     * @return 是否合法
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are allowed but inner
        // spaces fail the pattern.
        if (text.length() < 1 || text.length() > 12) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化金额
     * 将分转成元，整元时去掉小数部分
     *
     * @param cent 分
     * @return 元文案
     */
    private static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Locale.US keeps the separator a dot so the ".00" check works: 500 gives "5" and 550
        // gives "5.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * VIP剩余天数
     * 不足一天按一天算，过期后显示0
     *
     * @param vipExpireTime 到期时间戳
     * @return 剩余天数
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // Ceiling division: 1 ms remaining counts as one day.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * 角标展示文案
     * 999为上限，超出显示为999+
     *
     * @param count 未读数量
     * @return 文案
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is 999, not the 99 used by the other badge helpers.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化消息摘要
     * <p>
     * 根据消息类型生成消息摘要文本
     * @param messageType 消息类型：1-图片，2-语音，3-视频，4-礼物，5-通话
     * @return 消息摘要文本
     */
    public static String resolveMessageDigest(int messageType) {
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
            case 0:
            // Type 0 and unknown types fall out of the switch to the empty return below.
            default:
        }
        return "";
    }

    /**
     * 解析用户等级
     * 异常默认1级
     *
     * @param levelText 等级文本
     * @return 等级
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or unparsable text defaults to level 1, but an explicit "0" or a negative
            // number is returned as parsed.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否是官方账号
     * 以system_开头或ID为10000的账号视为官方账号
     *
     * @param conversationId 会话Id
     * @return 是否官方账号
     */
    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * 提取VIP等级名称
     *
     * @param vipLevel VIP等级
     * @return 等级名称
     */
    private String getVipLevelName(int vipLevel) {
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

    /**
     * 格式化通话时长
     * 超过一小时显示时:分:秒，否则显示分:秒
     *
     * @param durationSeconds 通话时长（秒）
     * @return 格式化后的时间文本
     */
    protected String formatCallDuration(int durationSeconds) {
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Below an hour only minutes and seconds show: 65 s gives "01:05" and 3725 s gives
        // "1:02:05". Negative input is treated as 0.
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 距离文案
     * 不足1000米显示米，否则显示公里
     *
     * @param distanceMeters 距离（米）
     * @return 距离文本
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Truncates, so 999.9 shows "999m"; negatives give "".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * 通知栏内容
     * 超过22个字符时截断并追加省略号
     *
     * @param msgContent 消息内容
     * @return 通知内容文本
     */
    private String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String contentText = msgContent.replace("\n", " ").trim();
        // The 22-character limit excludes the ellipsis.
        return contentText.length() > 22 ? contentText.substring(0, 22) + "..." : contentText;
    }

    /**
     * 计算资料完善度
     * 昵称30分，签名、头像各20分，每张照片5分（最多6张），总分不超过100
     *
     * @param nickname 用户昵称
     * @param signature 用户签名
     * @param avatar 用户头像
     * @param photoCount 相册照片数量
     * @return 资料完善度百分比
     */
    private int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // A 30-point nickname, two 20-point fields plus at most six photos at 5 points each, so
        // everything filled gives 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 会员是否过期
     * 未设置到期时间或已过到期时间均视为过期
     *
     * @param expireTime 到期时间戳
     * @return 是否过期
     */
    private boolean isMemberExpired(long expireTime) {
        // A time equal to now is not yet expired; zero or negative counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 最后活跃时间文案
     * 3分钟内显示在线，一天以上显示离线
     *
     * @param lastActiveTime 最后活跃时间（毫秒时间戳）
     * @return 活跃状态文本
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        // A zero or long-past time exceeds a day and shows "Offline". A future time gives a
        // negative difference and shows "Online". 125 minutes shows "Active 2 h ago".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60L) + " h ago";
        return "Offline";
    }

    /**
     * 计算网格列数
     *
     * @param itemCount 内容数量
     * @return 列数（1-3）
     */
    public static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        // Two and four items use two columns; three, or five and more, use three.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * 获取图片宫格列数
     *
     * @param imageCount 图片数量
     * @return 宫格列数
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 语音时长校验
     * 1000ms到60000ms之间有效
     *
     * @param durationMillis 语音时长
     * @return 是否有效
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, and the range is wider than checkRecordDuration's 2000–15000
        // ms.
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }

}
