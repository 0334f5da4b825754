/*
 * Helpers for profile and chat display: age, sign, member status, last-active and conversation
 * times, badges, tag lists and counters. The class has no fields and no method calls another.
 * Several results read the system clock, and the date texts and age also depend on the default
 * locale or time zone. The expiry checks count a non-positive timestamp as expired, while the
 * expiry text for such a value is empty.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
  public MemoryManager() {
      super();
  }

  private int getVipRemainDays(long end) {
      long diff = end - System.currentTimeMillis();
      if(diff <= 0L) {
          return 0;
      }
      long dayMs = 24L * 60L * 60L * 1000L;
      // Rounds remaining time up to whole days, so 1 ms left still shows 1.
      return (int)((diff + dayMs - 1L) / dayMs);
  }

  private String getConstellation(int month, int day) {
      if(month < 1 || month > 12) {
          return "";
      }
      String[] names = {
          "Capricorn","Aquarius","Pisces","Aries",
          "Taurus","Gemini","Cancer","Leo",
          "Virgo","Libra","Scorpio","Sagittarius"
      };
      // Day of each month on which the next sign begins
      int[] cutoffs = {20,19,21,20,21,22,23,23,23,24,23,22};
      int idx = month - 1;
      // A day on or after the cutoff moves to the next sign; December's late days wrap to index 0.
      if(day >= cutoffs[idx]) {
          idx = month;
      }
      return names[idx % 12];
  }

  protected String formatCommentCount(int total) {
      // Here zero or negative totals give an empty string, not "0". 1234 prints "1.2k" and 12345
      // prints "1.2w".
      if(total <= 0) return "";
      
      if(total < 1000) {
          return String.valueOf(total);
      }
      else if(total < 10000) {
          float val = total / 1000f;
          return String.format(Locale.US, "%.1fk", val);
      }
      else {
          float val = total / 10000f;
          return String.format(Locale.US, "%.1fw", val);
      }
  }

  public static String resolveVipBadge(int level) {
      if(level <= 0) {
          return "";
      }
      if(level == 1) {
          return "VIP";
      }
      if(level == 2) {
          return "SVIP";
      }
      // Level 3 and above append the number, e.g. 4 gives "SVIP4".
      return "SVIP" + level;
  }

  public static String buildUserTagText(String[] tags) {
      if(tags == null || tags.length == 0) {
          return "";
      }
      StringBuilder sb = new StringBuilder();
      int count = 0;
      for(String t : tags) {
          // At most four non-blank trimmed tags are joined by ", ", and blank entries don't count
          // toward the four.
          if(t == null || t.trim().isEmpty()) {
              continue;
          }
          if(count > 0) {
              sb.append(", ");
          }
          sb.append(t.trim());
          count++;
          if(count >= 4) {
              break;
          }
      }
      return sb.toString();
  }

  public String formatWealthValue(long wealth) {
      if(wealth < 1000L) {
          return String.valueOf(Math.max(wealth, 0L));
      }
      // Negative wealth prints "0"; one-decimal rounding can turn 999999 into "1000.0k".
      if(wealth < 1000000L) {
          return String.format(Locale.US, "%.1fk", wealth / 1000.0);
      }
      return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
  }

  public static String getAveragePerMonth(int total, int months) {
      if(months <= 0) {
          return "0";
      }
      float avg = (float)total / (float)months;
      return String.format(Locale.US, "%.1f", avg);
  }

  private static String getMemberExpireText(long expiredAt) {
      if(expiredAt <= 0L) {
          return "";
      }
      // Builds a new formatter on each call with the default locale and time zone, so the same
      // instant can show a different day on another device.
      SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      return "Valid until " + fmt.format(new Date(expiredAt));
  }

  public String formatLastActiveTime(long timestamp) {
      long diff = System.currentTimeMillis() - timestamp;
      long minutes = diff / 60000L;
      
      // Under ten minutes counts as online, including future timestamps whose difference is
      // negative. 90 minutes gives "Active 1 h ago", and 24 hours or more gives "Offline".
      if(minutes < 10L) {
          return "Online";
      }
      if(minutes < 60L) {
          return "Active " + minutes + " min ago";
      }
      long hours = minutes / 60L;
      if(hours < 24L) {
          return "Active " + hours + " h ago";
      }
      return "Offline";
  }

  protected long getGiftCoinCost(int count, int unitPriceCoins) {
      int safeCount = Math.max(count, 0);
      int safePrice = Math.max(unitPriceCoins, 1);
      // Negative counts become 0 and prices below 1 become 1. Widening to long before multiplying
      // keeps large products from wrapping around int.
      return (long)safeCount * (long)safePrice;
  }

  private static String formatConversationTime(long time) {
      long diff = System.currentTimeMillis() - time;
      // Relative text covers up to a day: 5400000 ms ago gives "1 h ago". Older times show month,
      // day and clock time in the default zone; future times give "just now".
      if(diff < 60000L) {
          return "just now";
      }
      if(diff < 3600000L) {
          return (diff / 60000L) + " min ago";
      }
      if(diff < 86400000L) {
          return (diff / 3600000L) + " h ago";
      }
      SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
      return fmt.format(new Date(time));
  }

  public boolean isMomentContentValid(String text, int mediaCount) {
      String trimmed = (text == null) ? "" : text.trim();
      // Text-free moments need media; otherwise up to 500 trimmed characters pass.
      if(trimmed.isEmpty()) {
          return mediaCount > 0;
      }
      if(trimmed.length() > 500) {
          return false;
      }
      return true;
  }

  public static int getAgeFromBirthday(long birthday) {
      if(birthday <= 0L) {
          return 0;
      }
      // Both calendars use the default time zone, so the year, month and day fields are compared
      // in the same zone.
      Calendar now = Calendar.getInstance();
      Calendar birth = Calendar.getInstance();
      birth.setTimeInMillis(birthday);
      int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
      // The age drops by one while this year's month and day are still before the birth month and day.
      // A future birthday ends at 0 through the max.
      if(now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
              || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
              && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
          age--;
      }
      return Math.max(age, 0);
  }

  private boolean isMemberExpired(long expiredAt) {
      // Strict comparison, so an expiry equal to now still counts as valid.
      return expiredAt <= 0L || expiredAt < System.currentTimeMillis();
  }

  public static boolean isVipExpired(long end) {
      return end <= 0L || end < System.currentTimeMillis();
  }

  public static boolean isMessageRecallable(long sendTime) {
      if(sendTime <= 0L) {
          return false;
      }
      // A message is recallable while at most two minutes have passed since sending; an unset send
      // time never is.
      return System.currentTimeMillis() - sendTime <= 2L * 60L * 1000L;
  }

  public static String resolveSexLabel(String sex) {
      // The letter match ignores case; null or any other value gives "Unknown".
      if("M".equalsIgnoreCase(sex)) {
          return "Male";
      }
      if("F".equalsIgnoreCase(sex)) {
          return "Female";
      }
      return "Unknown";
  }

  private static String maskPhoneNumber(String phone) {
      // Keeps the first three and last four characters; shorter input or null is returned
      // unchanged.
      if(phone != null && phone.length() >= 7) {
          return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
      }
      return phone;
  }

  private static int calculateVipLeftDays(long endTime) {
      long diff = endTime - System.currentTimeMillis();
      if(diff <= 0L) {
          return 0;
      }
      long oneDay = 24L * 60L * 60L * 1000L;
      return (int)((diff + oneDay - 1L) / oneDay);
  }

  public static boolean canLoadMore(int loadedCount, int total) {
      // A zero or negative total always reports nothing more to load.
      if(total <= 0) {
          return false;
      }
      return loadedCount < total;
  }
}
