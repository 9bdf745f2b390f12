/*
 * Shows the chat messages stored in Realm, newest first, and keeps the list in step with database
 * changes. A message's content type ("text" or "image") and whether its sender equals the stored
 * mobile choose one of four view types. Each view type's holder fixes the bubble side and
 * background once, when it is created. Binding then fills in the reformatted date, the sender
 * name, and either the text or the image. Stored dates of the form "yyyy-MM-dd HH:mm:ss" are shown
 * as day, month name and time in the given language.
 */
package kg.nambaapps.taxiclient.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.Sort;

import org.jetbrains.annotations.NotNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.ItemMessageBinding;
import kg.nambaapps.taxiclient.models.ChatMessage;
import kg.nambaapps.taxiclient.utils.DataStorage;

public class ChatAdapter extends RealmRecyclerViewAdapter<ChatMessage, ChatAdapter.MessageViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int SendText = 0;
    private static final int ReceiveText = 1;
    private static final int SendImage = 2;
    private static final int ReceiveImage = 3;
    private DateFormat newFormat;
    private DateFormat currentFormat;
    private String currentLang;

    public ChatAdapter(String currentLang) {
        // The results are sorted by the "date" string in descending order. Passing true lets the
        // Realm adapter refresh itself whenever those results change, with no manual notify calls.
        super(Realm.getDefaultInstance().where(ChatMessage.class).findAll().sort("date", Sort.DESCENDING), true);
        this.currentLang = currentLang;
        currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // "MMMM" prints the full month name in the language's locale.
        newFormat = new SimpleDateFormat("d MMMM HH:mm", new Locale(this.currentLang));
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        if (message != null) {
            Log.d("MessageAdapter", "getItemViewType: " + message.realmGet$sender() + " " +
                    DataStorage.instance.mobile);
            if (message.realmGet$contentType().equals("text")) {
                // A match with the stored mobile means the user sent the message, so it gets a
                // right-hand bubble.
                return message.realmGet$sender().equals(DataStorage.instance.mobile) ? SendText : ReceiveText;
            } else if (message.realmGet$contentType().equals("image")) {
                return message.realmGet$sender().equals(DataStorage.instance.mobile) ? SendImage : ReceiveImage;
            }
        }
        // A null item or any other content type gets -1, which none of the cases in
        // onCreateViewHolder handles.
        return -1;
    }

    @NotNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        LayoutInflater from = LayoutInflater.from(parent.getContext());
        ItemMessageBinding binding = ItemMessageBinding.inflate(from, parent, false);
        switch (viewType) {
            case SendText:
                return new SendTextMessageViewHolder(binding);
            case ReceiveText:
                return new ReceiveTextMessageViewHolder(binding);
            case SendImage:
                return new SendImageMessageViewHolder(binding);
            case ReceiveImage:
                return new ReceiveImageMessageViewHolder(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NotNull final MessageViewHolder holder, int position) {
        ChatMessage message = getItem(position);
        if (message != null) {
            String newDate = message.realmGet$date();
            try {
                // If parsing fails, the stored date string is shown unchanged.
                newDate = newFormat.format(currentFormat.parse(newDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.binding.msgDate.setText(newDate);

            // Messages the user sent leave the sender line blank, while received ones show the
            // operator's name.
            holder.binding.msgSender.setText(holder instanceof SendTextMessageViewHolder ||
                holder instanceof SendImageMessageViewHolder ? "" : message.realmGet$operatorName());
            if (holder instanceof SendTextMessageViewHolder ||
                    holder instanceof ReceiveTextMessageViewHolder) {
                holder.binding.msgText.setText(message.realmGet$message());
            } else if (holder instanceof SendImageMessageViewHolder ||
                    holder instanceof ReceiveImageMessageViewHolder) {
                // An embedded preview is decoded from its bytes on the spot, and only messages
                // without one load the full image URL through Glide.
                if (message.realmGet$preview() != null) {
                    // This cancels any Glide load still pending on a recycled view, which could
                    // otherwise overwrite the decoded preview.
                    Glide.clear(holder.binding.msgImage);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(message.realmGet$preview(), 0, message.realmGet$preview().length);
                    Log.d("messageAdpater", "preview image: " + bitmap.getWidth() + " " + bitmap.getHeight());
                    holder.binding.msgImage.setImageDrawable(
                            new BitmapDrawable(holder.itemView.getContext().getResources(), bitmap)
                    );
                } else {
                    Glide.with(holder.itemView.getContext())
                            .load(message.realmGet$fullImageUrl())
                            .into(holder.binding.msgImage);
                }
            }
        }
    }

    public class SendTextMessageViewHolder extends MessageViewHolder {

        public SendTextMessageViewHolder(ItemMessageBinding binding) {
            super(binding);
            // Each holder serves a single view type, so layout and background are set once here
            // and binding only changes the content.
            LinearLayout.LayoutParams layoutParams = getGravityParams(Gravity.RIGHT);
            binding.msgContent.setBackgroundResource(R.drawable.send_msg_bubble);
            binding.msgContent.setLayoutParams(layoutParams);
            binding.msgDescription.setLayoutParams(layoutParams);
            binding.msgText.setVisibility(View.VISIBLE);
            binding.msgImage.setVisibility(View.GONE);
        }
    }

    public class ReceiveTextMessageViewHolder extends MessageViewHolder {
        public ReceiveTextMessageViewHolder(ItemMessageBinding binding) {
            super(binding);
            LinearLayout.LayoutParams layoutParams = getGravityParams(Gravity.LEFT);
            binding.msgContent.setBackgroundResource(R.drawable.receive_msg_bubble);
            binding.msgContent.setLayoutParams(layoutParams);
            binding.msgDescription.setLayoutParams(layoutParams);
            binding.msgText.setVisibility(View.VISIBLE);
            binding.msgImage.setVisibility(View.GONE);
        }
    }

    public class SendImageMessageViewHolder extends MessageViewHolder {
        public SendImageMessageViewHolder(ItemMessageBinding binding) {
            super(binding);
            LinearLayout.LayoutParams layoutParams = getGravityParams(Gravity.RIGHT);
            binding.msgContent.setBackgroundResource(R.drawable.send_msg_bubble);
            binding.msgContent.setLayoutParams(layoutParams);
            binding.msgDescription.setLayoutParams(layoutParams);
            binding.msgImage.setVisibility(View.VISIBLE);
        }
    }

    public class ReceiveImageMessageViewHolder extends MessageViewHolder {
        public ReceiveImageMessageViewHolder(ItemMessageBinding binding) {
            super(binding);
            LinearLayout.LayoutParams layoutParams = getGravityParams(Gravity.LEFT);
            binding.msgContent.setBackgroundResource(R.drawable.receive_msg_bubble);
            binding.msgContent.setLayoutParams(layoutParams);
            binding.msgDescription.setLayoutParams(layoutParams);
            binding.msgImage.setVisibility(View.VISIBLE);
        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public ItemMessageBinding binding;

        public MessageViewHolder(ItemMessageBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        /**
         * Each call makes a new wrap-content params object, with the given gravity deciding the
         * side the bubble sits on.
         */
        protected LinearLayout.LayoutParams getGravityParams(int gravity) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = gravity;
            return layoutParams;
        }
    }
}
