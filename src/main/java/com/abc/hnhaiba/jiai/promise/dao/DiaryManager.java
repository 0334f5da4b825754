package com.abc.hnhaiba.jiai.promise.dao;

import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {

    /**
     * 更新点赞数量
     * 已赞数量变化时更新点赞数量
     *
     * @param likeCount 原始数量
     * @param liked              是否点赞
     * @return 更新后的数量
     */
    private static int updatePraiseCount(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        // Unliking never goes below 0.
        return Math.max(0, likeCount - 1);
    }

    /**
     * 生成消息摘要
     * <p>
     * 超过27个字符时截断并追加省略号
     *
     * @param msgContent  消息内容
     * @return          摘要文本
     */
    public static String getLastMessageDigest(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces first; the 27-character limit excludes the ellipsis.
        String contentText = msgContent.replace("\n", " ").trim();
        return contentText.length() > 27 ? contentText.substring(0, 27) + "..." : contentText;
    }

    /**
     * 粉丝数量格式化
     * <p>
     * 千以上显示为k，万以上显示为w
     *
     * @param count 粉丝数量
     * @return               格式化后的文本
     */
    protected String formatFansCount(int count) {
        String contentText;
        // "w" stands for ten thousand and "k" covers 1000–9999: 12345 gives "1.2w" and 1500 gives
        // "1.5k". Non-positive values show "0".
        if (count <= 0) {
            contentText = "0";
        } else if (count < 1000) {
            contentText = String.valueOf(count);
        } else if (count < 10000) {
            contentText = String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            contentText = String.format(Locale.US, "%.1fw", count / 10000f);
        }
        return contentText;
    }
    /**
     * 计算用户年龄
     * 根据生日时间戳计算年龄
     *
     * @param timeStamp  生日时间戳
     * @return 用户年龄
     */
    private static int calculateAge(long timeStamp) {
        if (timeStamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(timeStamp);
        // 今年还没过生日则减一岁
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birth time in the future gives a negative age, which is clamped to 0. Year and day
        // come from the default time zone.
        return Math.max(age, 0);
    }

    /**
     * 计算等级
     * 根据心动度积分计算对应的等级
     *
     * @param favourValue   心动度积分
     * @return 等级（0-5）
     */
    public int getIntimacyLevel(int favourValue) {
        // Thresholds must stay ascending, since the loop stops at the first miss. They differ from
        // CoupleParser's, which use 68 and 200 here. A value of 100 gives level 2.
        int[] levels = new int[]{10, 88, 233, 520, 1314};
        // 当前等级
        int level = 0;
        // 逐级比较门槛
        for (int i = 0; i < levels.length; i++) {
            if (favourValue >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 打招呼校验
     * 30s冷却，发送次数达到20次后不可再发
     *
     * @param lastSendTime 最近发送时间
     * @param sendCount  当前发送次数
     * @return 是否可发送
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count is checked first, so a sender who reached 20 stays blocked however long ago
        // the last send was.
        if (sendCount >= 20) {
            return false;
        }
        // A last send time of 0 always passes the 30 s cooldown.
        return System.currentTimeMillis() - lastSendTime >= 30_000L;
    }

    /**
     * 计算语音通话费用
     * 每分钟进一
     *
     * @param durationSeconds 通话时长
     * @param perMinuteCoin  单价
     * @return 花费值
     */
    public long getMinuteCharge(int durationSeconds, int perMinuteCoin) {
        if (durationSeconds <= 0 || perMinuteCoin <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s bills two.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinuteCoin;
    }

    /**
     * 校验动态内容
     * <p>
     * 内容为空时需要带图片，否则内容不超过140字
     *
     * @param caption   动态内容
     * @param imageCount  图片数量
     * @return  是否可以发布
     */
    protected boolean checkPostContent(String caption, int imageCount) {
        String contentText = caption == null ? "" : caption.trim();
        if (contentText.isEmpty()) {
            // imageCount is used as the photo count, so empty text needs at least one photo.
            return imageCount > 0;
        }
        // Trimmed text up to 140 characters is accepted.
        return contentText.length() <= 140;
    }

    /**
     * 显示用户标签
     * 标签需要最多显示3个
     * <p>
     *     空标签跳过，中间用 / 分隔
     * </p>
     *
     * @param favourTags   用户所有标签
     * @return                标签字符串
     */
    public String buildUserTagText(String[] favourTags) {
        if (favourTags == null || favourTags.length == 0) {
            return "";
        }
        StringBuilder tagTextBuilder = new StringBuilder();
        int appendCount = 0;
        // 拼接用户标签
        for (String tag : favourTags) {
            // Blank entries are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appendCount > 0) {
                tagTextBuilder.append(" / ");
            }
            tagTextBuilder.append(tag.trim());
            appendCount++;
            // Stops after three kept tags: {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (appendCount >= 3) {
                break;
            }
        }
        return tagTextBuilder.toString();
    }


    /**
     * 余额是否足够
     * 余额不少于单价乘以数量即为足够
     *
     * @param coinBalance 余额
     * @param unitPrice   单价
     * @param count       数量
     * @return 是否足够
     */
    protected boolean isBalanceEnough(long coinBalance, int unitPrice, int count) {
        // Widening to long keeps price times count from overflowing int.
        return coinBalance >= (long) unitPrice * count;
    }

    /**
     * 计算剩余天数
     * 根据VIP结束时间计算剩余天数
     * 不足一天按一天计算
     *
     * @param vipEndTime  VIP结束时间
     * @return 剩余天数（0代表失效）
     */
    public static int calculateVipLeftDays(long vipEndTime) {
        long leftTime = vipEndTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        long DAY_MILLIS = 24L * 60L * 60L * 1000L;
        // Ceiling division, so any fraction of a day counts as a whole day; 0 means expired.
        return (int) ((leftTime + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /**
     * 昵称长度回显
     * 超过最大长度时展示前若干个字符并追加省略号
     *
     * @param name 昵称
     * @param designLength 最大长度
     * @return 昵称
     */
    public static String ellipsizeNickname(String name, int designLength) {
        if (name == null) {
            return "";
        }
        // A non-positive length disables truncation; otherwise the ellipsis is added after
        // designLength characters.
        if (designLength <= 0 || name.length() <= designLength) {
            return name;
        }
        return name.substring(0, designLength) + "...";
    }

    /**
     * 计算实际价格
     * <p>
     * 根据原价和折扣比例计算折扣价格
     *
     * @param orgPrice     原价
     * @param disRate  折扣比例
     * @return             折扣价格
     */
    public int getVipPackagePrice(int orgPrice, int disRate) {
        int rate = Math.max(0, Math.min(100, disRate));
        // Clamped to 0–100, then truncated: 199 at 80 gives 159.
        return orgPrice * rate / 100;
    }

    /**
     * 解析安全整型
     * <p>
     * 为空或解析失败时返回0
     *
     * @param intStr                 整数字符串
     * @return                             安全整数
     */
    protected int parseSafeInt(String intStr) {
        if (intStr == null || intStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 消息撤回校验
     * 超过3分钟不允许撤回
     *
     * @param sendTime 消息发送时间
     * @return 是否可撤回
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Inclusive window of 180_000 ms; a non-positive send time is never recallable.
        return System.currentTimeMillis() - sendTime <= 3L * 60L * 1000L;
    }

    /**
     * 打招呼校验
     * 10s冷却，发送次数达到10次后不可再发
     *
     * @param lastSendTime 最近发送时间
     * @param sendCount  当前发送次数
     * @return 是否可发送
     */
    private boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Same shape with tighter limits: 10 sends and a 10 s cooldown.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10_000L;
    }

    /**
     * 判断是否有更多数据
     * 总数大于0且已加载数量未达到总数时返回true
     *
     * @param loadedCount 已加载数量
     * @param totalCount 总数量
     * @return 判断结果
     */
    private boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 获取消息类型文本
     *
     * @param msgType 消息类型：1-图片，2-语音，3-视频，4-礼物，5-通话
     * @return 消息类型文本
     */
    protected String getMessageTypeLabel(int msgType) {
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
            // Type 0 and unknown types give an empty label.
            default:
                return "";
        }
    }

    /**
     * 获取VIP等级名称
     *
     * @param vipLevel VIP等级
     * @return 等级名称
     */
    private static String getVipLevelName(int vipLevel) {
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
     * 解析用户等级
     * 为空或解析失败时默认1级
     *
     * @param levelText 等级文本
     * @return 等级
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or unparsable text defaults to 1; explicit numbers, including 0, pass through.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

}
