/*
 * Formats display text and validates input for greetings, moments, messages, VIP prices, gifts and
 * call charges. No method keeps state: each result comes from its parameters and, for the
 * time-based checks, from the current clock, so the methods can be called in any order. Missing or
 * out-of-range input mostly yields an empty string, zero or false rather than an exception. The
 * exception is appendImageResizeParam, which hands back its input unchanged.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

        /**
     * 判断是否可发送打招呼消息
     * @param lastSendTime 上次发送时间
     * @param sendCountToday 当日发送数
     * @return true可发送
     */
        public boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        // The daily cap is checked before the interval, so a user at 20 sends is refused however
        // long ago the last one was. A lastSendTime of 0 produces a huge interval, so a first
        // greeting passes the timing check.
        if (sendCountToday >= 20) {
            return false;
        }
        // 两次发送间隔至少1分钟
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60_000L;
    }

        /**
         * Null or whitespace-only text counts as empty, and such a post is valid only with at
         * least one image. Non-empty text is valid up to 200 chars after trimming, whatever
         * imageCount is.
         */
        public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 纯图片必须至少有一张
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * 效果：获取星座名称
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
        public static String resolveZodiacSign(int month, int day) {
        // Each cutoff is the first day of that month belonging to the next sign, and month % 12
        // wraps December to index 0. For example, 1/19 stays at index 0, "Capricorn", while 1/20
        // moves to index 1, "Aquarius".
        if (month < 1 || month > 12) {
            return "";
        }
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = month - 1;
        if (day >= cutoffs[idx]) {
            idx = month % 12;
        }
        return signs[idx];
    }

    /**
     * 效果：点赞/取消点赞后更新点赞数
     * @param currentCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 更新后的点赞数
     */
        private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // baseOffset is always 1 inside the liked branch, so liking adds exactly 1. Unliking
        // subtracts 1 but never goes below 0.
        final int baseOffset = isLiked ? 1 : 0;
        if (isLiked) {
            return currentCount + baseOffset;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 效果：获取在线状态文本
     * @param lastOnlineTime 最后在线时间
     * @return 状态文本
     */
        public static String getOnlineStatusText(long lastOnlineTime) {
        // Minutes are floored: 59 min 59 s gives "Active 59 min ago", and 90 minutes gives "Active
        // 1 h ago". A future lastOnlineTime gives a negative count, which shows "Online".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60_000L;
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

        /**
         * Each part is added only when positive, and the comma only when both parts exist. So
         * (170, 60) gives "170cm, 60kg", (170, 0) gives "170cm", (0, 60) gives "60kg", and (0, 0)
         * gives "".
         */
        protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    /**
     * 效果：获取消息类型对应的显示文本
     * @param messageType 消息类型
     * @return 显示文本
     */
        public String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels. Code 0 and any other code give an empty label.
        switch (messageType) {
            case 0: {
                return "";
            }
            case 1: {
                return "[Image]";
            }
            case 2: {
                return "[Voice]";
            }
            case 3: {
                return "[Video]";
            }
            case 4: {
                return "[Gift]";
            }
            case 5: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

        /**
         * Calling equalsIgnoreCase on the literal copes with a null sex, which ends at "Unknown".
         */
        protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 效果：格式化未读消息数文本
     * @param unreadCount 未读消息数
     * @return 显示文本
     */
        private static String formatUnreadCount(int unreadCount) {
        // Zero or negative counts produce no text at all. Counts above 99 are capped as "99+", so
        // the label never exceeds three characters.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

        /**
         * A null or empty URL, or a non-positive width, returns the input unchanged. The separator
         * depends on whether a query string already exists: "a.jpg" with 300 gives
         * "a.jpg?imageView2/2/w/300", and "a.jpg?x=1" gives "a.jpg?x=1&imageView2/2/w/300".
         */
        public String appendImageResizeParam(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + maxWidth;
    }

        private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Despite the array's name, each entry is the first day of that month counted as the next
        // sign, not the length of the month. For example, 8/23 gives "Virgo" and 8/22 gives "Leo".
        int[] daysInMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] sings = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int signIndex = month - 1;
        if (day >= daysInMonth[signIndex]) {
            signIndex = month % 12;
        }
        return sings[signIndex];
    }

    /**
     * 效果：计算VIP套餐折扣后的价格
     * @param originalPrice 原价(分)
     * @param discountPercent 折扣百分比
     * @return 折扣后价格(分)
     */
        public int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The clamped percentage is the share that is paid, not the share taken off, and integer
        // division truncates. For example, 1000 at 80 gives 800, 999 at 50 gives 499, and 0 gives
        // 0.
        if (discountPercent < 0) {
            discountPercent = 0;
        }
        if (discountPercent > 100) {
            discountPercent = 100;
        }
        return (originalPrice * discountPercent) / 100;
    }

    /**
     * 效果：检查发帖内容是否合法
     * @param content 发帖内容
     * @param imageCount 图片数量
     * @return true合法，false内容为空且无图片或内容超长
     */
        private static boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only or null text is valid only when there is at least one image. Otherwise
        // the trimmed text may be up to 200 chars.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        if (trimmed.length() > 200) {
            return false;
        }
        return true;
    }

    /**
     * 效果：校验用户名合法性
     * @param nickname 用户名
     * @return true合法
     */
        private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Accepts 1 to 20 chars after trimming, and only ASCII letters, digits and underscore.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 效果：格式化身高体重
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化字符串
     */
        private String formatHeightWeight(int height, int weight) {
        // Parts appear only when positive, and the " | " separator only when both are present:
        // (170, 60) gives "170cm | 60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 效果：获取聊天礼物赠送所需虚拟币
     * @param giftCount 礼物数量
     * @param giftPrice 礼物单价
     * @return 所需币数
     */
        public long getGiftCoinCost(int giftCount, int giftPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1, so a zero or negative price
        // still costs 1 coin per gift. The long multiplication keeps large totals exact.
        if (giftCount < 0) {
            giftCount = 0;
        }
        if (giftPrice < 1) {
            giftPrice = 1;
        }
        return (long) giftCount * giftPrice;
    }

    /**
     * 效果：按分钟计算通话费用
     * @param duration 时长(秒)
     * @param ratePerMinute 每分钟价格
     * @return 当前费用
     */
        public long getMinuteCharge(int duration, int ratePerMinute) {
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 不足1分钟按1分钟计费
        long minutes = (duration + 59) / 60;
        return minutes * ratePerMinute;
    }

    /**
     * 效果：计算VIP剩余天数
     * @param vipExpireTime VIP过期时间戳
     * @return 剩余天数
     */
        public int getVipRemainDays(long vipExpireTime) {
        // An expiry at or before now gives 0.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds up to whole days: 1 ms left gives 1, 86400000 ms gives
        // 1, and 86400001 ms gives 2.
        return (int) ((remaining + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * 效果：解析话题标签
     * @param content 文本内容
     * @return 话题标签列表
     */
        public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscore. The "#" is dropped, and
        // matching stops at the first other character, so "a #go! #x_1" gives ["go", "x_1"].
        // Duplicate tags are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 效果：将用户名转为省略格式
     * @param nickname 原始用户名
     * @param maxLength 最大长度
     * @return 省略后的用户名
     */
        private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength chars
        // are kept and "..." is added after them.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

}
