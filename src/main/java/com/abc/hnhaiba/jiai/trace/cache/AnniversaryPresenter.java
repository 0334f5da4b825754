/*
 * Builds display text and input checks for chat, profile and moment screens. It covers gender and
 * message-type labels, unread and like counts, call lengths, masked phone numbers, chat and expiry
 * times, share links and tag lists. It also checks verify codes, moment content, recall windows
 * and recording lengths. The methods read only their arguments and the current clock, and with no
 * fields they share no state and can be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * 获取性别文本
     *
     * @param gender 性别编码（M/F）
     * @return 性别文本
     */
    private String getGenderText(String gender) {
        // Null or any other code gives "Unknown", because the literal is the receiver of
        // equalsIgnoreCase.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化未读消息数量（99+封顶）
     *
     * @param unreadCount 未读数量
     * @return 格式化后的未读文本
     */
    private static String formatUnreadCount(int unreadCount) {
        // Zero or negative shows no badge, and 100 or more shows "99+".
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 获取用户等级（字符串转int，空值/非法值返回1）
     *
     * @param level 等级字符串
     * @return 用户等级
     */
    protected int parseUserLevel(String level) {
        // Null, blank, non-numeric or out-of-range text falls back to level 1.
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 格式化通话时长（H:mm:ss/mm:ss）
     *
     * @param durationSec 时长（秒）
     * @return 格式化文本
     */
    private static String formatCallDuration(int durationSec) {
        // Negatives clamp to 0. 3725 s gives "1:02:05", and 125 s gives "02:05".
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        int minute = durationSec % 3600 / 60;
        int second = durationSec % 60;
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second) :
                String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 手机号脱敏显示（保留前3位和后4位）
     *
     * @param phone 手机号
     * @return 脱敏后的手机号，长度不足7位原样返回
     */
    public static String formatDisplayPhone(String phone) {
        // Null and strings under 7 chars come back unchanged. Otherwise the first 3 and last 4
        // chars frame exactly four stars, so an 11-char number keeps its length with its middle 4
        // hidden.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 验证码输入校验（6位数字）
     *
     * @param code 验证码
     * @return true合法，false非法
     */
    private static boolean isValidVerifyCode(String code) {
        // Length must be exactly 6 and each char must pass Character.isDigit; null fails.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取聊天页时间显示文本
     *
     * @param msgTime 消息时间（毫秒）
     * @return 显示文本
     */
    private static String getChatTimeLabel(long msgTime) {
        // A future time gives a negative difference and so "just now". 90 minutes gives "1 h ago"
        // by truncation, and 24 hours or more switches to a month/day and time stamp in the
        // default zone.
        long timeDiff = System.currentTimeMillis() - msgTime;
        if (timeDiff < 60 * 1000) {
            return "just now";
        } else if (timeDiff < 60 * 60 * 1000) {
            return (timeDiff / (60 * 1000)) + " min ago";
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            return (timeDiff / (60 * 60 * 1000)) + " h ago";
        } else {
            // A new formatter is made on each call, because SimpleDateFormat keeps mutable state.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
        }
    }

    /**
     * 拼接身高体重文本（按身高/体重是否存在分别展示）
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重文本
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part is left out when it is not positive, and the separator appears only when both
        // are present: 170 and 60 give "170cm | 60kg", and 0 and 60 give "60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 根据消息类型获取展示文本
     *
     * @param msgType 消息类型
     * @return 消息展示文本
     */
    public String resolveMessageDigest(int msgType) {
        // Codes outside 1 to 5 give an empty label.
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
     * 校验动态内容是否合法（无文字时需有图片，有文字时不超过500字）
     *
     * @param content    动态文字内容
     * @param imageCount 动态图片数量
     * @return true合法，false非法
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimContent = content == null ? "" : content.trim();
        // Null or blank text needs at least one image. Non-blank text up to 500 chars passes with
        // or without images.
        return trimContent.isEmpty() ? imageCount > 0 : trimContent.length() <= 500;
    }

    /**
     * 判断消息是否满足可撤回条件（2分钟内发送）
     *
     * @param msgTime 消息发送时间（毫秒）
     * @return true可撤回，false不可撤回
     */
    public static boolean canRecallMessage(long msgTime) {
        // Non-positive times never qualify. The bound is inclusive, so exactly 120000 ms still
        // allows recall, and a future time also passes.
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * 格式化点赞数量（千用k，万用w）
     *
     * @param count 点赞数量
     * @return 格式化文本
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // One decimal with rounding: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化会员过期时间
     *
     * @param expireTime 过期时间（毫秒）
     * @return 格式化文本（Valid until yyyy/MM/dd）
     */
    private String getMemberExpireText(long expireTime) {
        // Non-positive times show nothing instead of a date.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * 处理分享链接拼接（添加渠道标记）
     *
     * @param shareUrl 分享原链接
     * @param channel  分享渠道标记
     * @return 处理后的分享链接
     */
    public String buildShareLink(String shareUrl, String channel) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (channel == null || channel.isEmpty()) {
            return shareUrl;
        }
        // An empty URL gives "" and an empty channel returns the URL unchanged; otherwise "x?a=1"
        // with "wx" gives "x?a=1&from=wx".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + channel;
    }

    /**
     * 判断是否需要显示消息时间（间隔超过3分钟）
     *
     * @param lastTime 上一条消息时间
     * @param curTime  当前消息时间
     * @return true-需要显示，false-不显示
     */
    private static boolean needShowMessageTime(long lastTime, long curTime) {
        // The gap must exceed three minutes (180000 ms) strictly, in either order, and with no
        // previous message the time always shows.
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * 格式化访客数量（千用k，万用w）
     *
     * @param count 访客数量
     * @return 格式化文本
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 拼接用户标签文本（跳过空标签，最多5个）
     *
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags take no slot, and the loop ends after five kept tags, each
            // joined with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                tagBuilder.append(" / ");
            }
            tagBuilder.append(tag.trim());
            if (++count >= 5) break;
        }
        return tagBuilder.toString();
    }

    /**
     * 解析礼物数量（空值/非法值返回0）
     *
     * @param countStr 礼物数量字符串
     * @return 礼物数量
     */
    private int parseGiftCount(String countStr) {
        // Bad or blank input gives 0 here, unlike parseUserLevel above, which gives 1.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 计算VIP剩余天数（不足1天按1天计）
     *
     * @param expireTime 会员过期时间
     * @return 剩余会员天数
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // An expired membership, or one expiring now, gives 0.
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000;
        // This is ceiling division by one day (86400000 ms, which fits in an int before widening).
        // 1 ms left gives 1, exactly a day gives 1, and a day plus 1 ms gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 校验录制时长（1秒-30秒）
     *
     * @param durationMs 录制时长（毫秒）
     * @return true合法，false非法
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive.
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }
}
