package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    private String getGenderText(String gender) {
        // The literal is the receiver, so a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 身高体重展示文案，缺失项不显示。
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 形如 170cm, 60kg
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was written, so weight alone gives "60kg"
            // and both missing give "".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 会员过期判断，未设置到期时间也视为已过期。
     *
     * @param expiredAt vip 到期时间戳（毫秒）
     * @return 是否已过期
     */
    private boolean isVipExpired(long expiredAt) {
        // Zero or negative means no expiry was set. A timestamp exactly equal to now still counts
        // as valid because the comparison is strict.
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    /**
     * 消息时间展示（刚刚 / 分钟前 / 小时前 / 日期）。
     *
     * @param timestamp 消息时间戳（毫秒）
     * @return 展示字符串
     */
    public static String formatMessageTime(long timestamp) {
        long recent = System.currentTimeMillis() - timestamp;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;

        // A future timestamp gives a negative difference and shows "just now".
        if (recent < minute) {
            return "just now";
        } else if (recent < hour) {
            return (recent / minute) + " min ago";
        } else if (recent < day) {
            return (recent / hour) + " h ago";
        } else {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                    "MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * 私聊 ID，按字典序拼接两个用户 id，确保双方一致。
     *
     * @param myId 当前用户 id
     * @param otherId 对方用户 id
     * @return 私聊 ID，任一为空时返回 ""
     */
    public static String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) {
            return "";
        }
        // Ordering by compareTo makes the result the same whichever side calls it: ids "b" and "a"
        // both give "a-b". This joins with "-" while buildConversationKey joins with "_", so the
        // two keys are not interchangeable.
        return myId.compareTo(otherId) < 0
                ? myId + "-" + otherId
                : otherId + "-" + myId;
    }

    /**
     * 会员到期时间展示。
     *
     * @param expiredAt 过期时间（毫秒时间戳），不大于 0 时返回空串
     * @return 形如 "Expires on 2026/01/01" 的文案
     */
    protected String getMemberExpireText(long expiredAt) {
        if (expiredAt <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expiredAt));
    }

    /**
     * 点赞数量变化计算。
     *
     * @param currentLikes 当前点赞数
     * @param liked 本次操作后是否已点赞
     * @return 变更后的点赞数
     */
    protected int updatePraiseCount(int currentLikes, boolean liked) {
        if (liked) {
            return currentLikes + 1;
        }
        return Math.max(0, currentLikes - 1);
    }

    /**
     * 最近一条消息摘要，换行替换为空格，超过 20 字截断。
     *
     * @param content 消息原文
     * @return 摘要文本
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced. The limit counts UTF-16 chars, so the digest is at most 23 chars
        // including the ellipsis.
        String plain = content.replace("\n", " ").trim();
        final int maxLength = 20;
        if (plain.length() > maxLength) {
            return plain.substring(0, maxLength) + "...";
        }
        return plain;
    }

    /**
     * 点赞数量换算。
     *
     * @param current 当前点赞数
     * @param willLike 本次点赞后是否处于"已点赞"状态
     * @return 新的点赞数量
     */
    public static int computeLikeCountAfterToggle(int current, boolean willLike) {
        if (willLike) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * 从文案中提取话题标签（#后的字母、数字或下划线）。
     *
     * @param content 文案原文
     * @return 按出现顺序排列的标签数组
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        java.util.List<String> tags = new java.util.ArrayList<String>();
        // Every match is kept, duplicates included. A tag stops at the first char outside the
        // class, so "#tag-x" yields "tag".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 短信验证码格式校验（4 位数字）。
     *
     * @param code 用户输入的验证码
     * @return 是否合法
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 昵称长度展示处理。
     *
     * @param nickname 原始昵称
     * @return 超过 maxLength 时截断并追加省略号
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 分页偏移计算。
     *
     * @param offset 当前已加载条数（偏移量）
     * @param pageSize 每次拉取的条数
     * @return 下一次请求应使用的 offset
     */
    protected int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 构造会话唯一 Key，确保 A->B 与 B->A 共用同一会话状态。
     *
     * @param uidA 用户 A
     * @param uidB 用户 B
     * @return 会话 Key
     */
    private static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Same ordering rule as getPrivateChatId, so A->B and B->A map to one key. Equal ids yield
        // "x_x".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /**
     * OSS 图片缩放参数拼接。
     *
     * @param rawUrl 原始图片地址
     * @param width 目标宽度
     * @return 地址为空或宽度不大于 0 时原样返回，否则追加缩放参数
     */
    private String appendImageResizeParam(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // An existing query string gets "&"; otherwise "?" starts one. A null or empty rawUrl is
        // returned as is, possibly null.
        String divider = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + divider + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 手机号脱敏展示，保留首 3 位与末 4 位。
     *
     * @param phone 原始手机号
     * @return 形如 138****5678
     */
    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged, so callers may receive null.
        // "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 生成资料卡的标签列表展示文本，最多 4 个标签，用 " / " 拼接。
     *
     * @param tags 标签数组
     * @return 展示用字符串
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped and do not count toward the limit of 4.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean canLoadMore(int loadedCount, int total) {
        return total > 0 && loadedCount < total;
    }

    /**
     * 余额是否足以支付当前礼物组合。
     *
     * @param coin 当前余额
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 余额不少于 price × count 时返回 true
     */
    public boolean canAffordGift(long coin, int price, int count) {
        // The long cast happens before multiplying, so 100000 × 100000 becomes 10,000,000,000
        // instead of wrapping in int.
        return coin >= (long) price * count;
    }

    /**
     * 图片网格列数。
     * <br/>
     * 1 张图占满一行；2 / 4 张图两列布局；其余默认 3 列。
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Four images form a 2 × 2 grid. Counts of 0 or fewer are treated like 1.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
