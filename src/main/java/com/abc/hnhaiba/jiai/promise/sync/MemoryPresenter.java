/*
 * Presentation helpers for chat and profile screens: counts, prices, distances, durations, online
 * state, image URLs and short validation rules. The class has no fields and no method calls
 * another. Results depend on the arguments and, for the greeting, online and expiry checks, also
 * on the system clock. The two image-URL builders append different resize parameter strings, each
 * joined with & or ? depending on whether a query already exists.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
  public MemoryPresenter() {
      super();
  }

  private String joinProfileTags(String[] tags) {
      // Null or blank entries are skipped and don't count toward the limit of three; kept tags are
      // trimmed and joined by " | ".
      if(tags == null || tags.length == 0) {
          return "";
      }
      StringBuilder sb = new StringBuilder();
      int count = 0;
      for(String t : tags) {
          if(t == null || t.trim().isEmpty()) {
              continue;
          }
          if(count > 0) {
              sb.append(" | ");
          }
          sb.append(t.trim());
          count++;
          if(count >= 3) {
              break;
          }
      }
      return sb.toString();
  }

  public String formatVipExpireDate(long expiredAt) {
      if(expiredAt <= 0L) {
          return "";
      }
      // Formats in the default locale and time zone, so the shown date follows device settings.
      SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      return "Expires on " + fmt.format(new Date(expiredAt));
  }

  public String resolveSexLabel(String sex) {
      if("M".equalsIgnoreCase(sex)) {
          return "Male";
      }
      if("F".equalsIgnoreCase(sex)) {
          return "Female";
      }
      return "Unknown";
  }

  public static String formatFansCount(int total) {
      // 1234 prints "1.2k" and 12345 prints "1.2w"; zero or less prints "0".
      if(total <= 0) {
          return "0";
      }
      if(total < 1000) {
          return String.valueOf(total);
      }
      if(total < 10000) {
          float val = (float)total / 1000f;
          return String.format(Locale.US, "%.1fk", val);
      }
      float val = (float)total / 10000f;
      return String.format(Locale.US, "%.1fw", val);
  }

  public static boolean canSendGreeting(long lastSentTime, int sentCount) {
      // Refused once ten greetings have been sent. Otherwise at least 60 seconds must have passed
      // since the last one, so a lastSentTime of 0 passes.
      if(sentCount >= 10) {
          return false;
      }
      return System.currentTimeMillis() - lastSentTime >= 60L * 1000L;
  }

  public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
      if(previousTime <= 0L) {
          return true;
      }
      // The absolute difference makes argument order irrelevant. A gap of exactly three minutes
      // shows no divider, and a missing previous time always shows one.
      return Math.abs(currentTime - previousTime) > 3L * 60L * 1000L;
  }

  public static boolean isMemberExpired(long expiredAt) {
      return expiredAt <= 0L || expiredAt < System.currentTimeMillis();
  }

  public int getVipPackagePrice(int originalPrice, int discountPercent) {
      int discount = Math.max(0, Math.min(100, discountPercent));
      // The clamped percentage is the share paid, truncated: 199 at 80 gives 159.
      return (originalPrice * discount) / 100;
  }

  public static String formatVoiceDuration(int totalSeconds) {
      int secs = Math.max(totalSeconds, 0);
      // 3725 seconds become 1:02:05, and 125 becomes 02:05; negative input shows 00:00.
      int hours = secs / 3600;
      int minutes = (secs % 3600) / 60;
      int seconds = secs % 60;

      if(hours > 0) {
          return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
      }
      return String.format(Locale.US, "%02d:%02d", minutes, seconds);
  }

  private boolean isSystemConversation(String peerId) {
      if(peerId == null || peerId.isEmpty()) {
          return false;
      }
      // Matches either a fixed prefix or one exact id; null or empty never matches.
      return peerId.startsWith("system_") || "8888".equals(peerId);
  }

  private String[] parseHashTags(String content) {
      if(content == null || content.isEmpty()) {
          return new String[0];
      }
      List<String> tagList = new ArrayList<>();
      // Only ASCII letters, digits and underscore form a tag, returned without the '#'.
      Pattern hashtagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
      Matcher matcher = hashtagPattern.matcher(content);
      while(matcher.find()) {
          tagList.add(matcher.group(1));
      }
      return tagList.toArray(new String[tagList.size()]);
  }

  private String getDistanceText(double metersFloat) {
      if(metersFloat < 0.0) {
          return "";
      }
      if(metersFloat < 1000.0) {
          // Below 1000 the cast truncates, so 999.9 gives "999m"; 1500 gives "1.5km", and negative
          // distances give an empty string.
          return (int)metersFloat + "m";
      }
      double km = metersFloat / 1000.0;
      return String.format(Locale.US, "%.1fkm", km);
  }

  protected String buildThumbnailUrl(String source, int edgeSize) {
      if(source == null || source.isEmpty() || edgeSize <= 0) {
          return source;
      }
      String connector = source.contains("?") ? "&" : "?";
      // Null, empty or non-positive size returns the source unchanged.
      return source + connector + "x-oss-process=image/resize,w_" + edgeSize;
  }

  protected String formatCommentCount(int total) {
      if(total <= 0) return "0";
      
      if(total < 1000) {
          return String.valueOf(total);
      }
      else if(total < 10000) {
          float val = total / 1000f;
          // 1234 prints "1.2k" and 12345 prints "1.2w"; zero or less prints "0".
          return String.format(Locale.US, "%.1fk", val);
      }
      else {
          float val = total / 10000f;
          return String.format(Locale.US, "%.1fw", val);
      }
  }

  private String formatCharmValue(long charm) {
      if(charm < 1000L) {
          // Negative values print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
          return String.valueOf(Math.max(charm, 0L));
      }
      if(charm < 1000000L) {
          return String.format(Locale.US, "%.1fk", charm / 1000.0);
      }
      return String.format(Locale.US, "%.1fm", charm / 1000000.0);
  }

  public String appendImageResizeParam(String imageUrl, int targetWidth) {
      if(imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
          return imageUrl;
      }
      String sep = imageUrl.contains("?") ? "&" : "?";
      // Uses a path-style resize parameter, unlike buildThumbnailUrl's query form.
      return imageUrl + sep + "imageView2/2/w/" + targetWidth;
  }

  private static String buildUserTagText(String[] tags) {
      if(tags == null || tags.length == 0) {
          return "";
      }
      StringBuilder sb = new StringBuilder();
      int count = 0;
      for(String t : tags) {
          // Up to three non-blank trimmed tags, separated by " / ".
          if(t == null || t.trim().isEmpty()) {
              continue;
          }
          if(count > 0) {
              sb.append(" / ");
          }
          sb.append(t.trim());
          count++;
          if(count >= 3) {
              break;
          }
      }
      return sb.toString();
  }

  public static String getOnlineStatusText(long lastActiveTime) {
      long diff = System.currentTimeMillis() - lastActiveTime;
      long minutes = diff / 60000L;
      
      // The online threshold here is three minutes, and future timestamps also show "Online". 150
      // minutes gives "Active 2 h ago".
      if(minutes < 3L) {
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

  public static String formatPriceText(long cents) {
      double amount = cents / 100.0;
      // Cents become two decimals and a trailing ".00" is dropped: 2000 gives "20", 1999 gives
      // "19.99", and 1990 stays "19.90".
      String formatted = String.format(Locale.US, "%.2f", amount);
      if(formatted.endsWith(".00")) {
          return formatted.substring(0, formatted.length() - 3);
      }
      return formatted;
  }

  private static String buildBodyInfo(int height, int weight) {
      StringBuilder sb = new StringBuilder();
      // Each part appears only when positive: 170 and 60 give "170cm, 60kg", 0 and 60 give "60kg",
      // and both zero give an empty string.
      if(height > 0) {
          sb.append(height).append("cm");
      }
      if(weight > 0) {
          if(sb.length() > 0) {
              sb.append(", ");
          }
          sb.append(weight).append("kg");
      }
      return sb.toString();
  }
}
