/*
 * Adapts a list of pages for a horizontal RecyclerView, keeping at most one marked selected
 * through select or a tap. Pages are compared by reference, not equality. A tap clears every flag,
 * marks the tapped page, reports it to the page listener and then reports its index to the
 * position listener, which scrolls the list. Titles come from a section's numeric id: ids in bands
 * of fifty from 21150 up get a shared string plus an ordinal, and lower ids use the section's own
 * string resource.
 */
package app.cutout.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.menu.listener.PageListener;
import app.page.BasePage;
import app.page.Page;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

    /**
     * Receives the tapped page from onClick; select does not call it.
     */
    public PageListener page;
    public CutoutGuideFragment.PositionListener positionListener;
    public List<Page> pages = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.a17, parent, false));
    }

    /**
     * Appends without clearing, so reload clears first to replace the list.
     */
    public void addPages(List<Page> pages) {
        this.pages.addAll(pages);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.pages.clear();
        this.notifyDataSetChanged();
    }

    public void select(Page page) {
        for (int i = 0; i < pages.size(); i++) {
            Page target = pages.get(i);
            // Identity comparison: a different Page instance for the same section is not matched,
            // and then no position is reported but every flag is cleared.
            if (target == page) {
                target.setSelected(true);
                if (positionListener != null) {
                    positionListener.onPositionSelected(i);
                }
            } else {
                target.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setPage(PageListener page) {
        this.page = page;
    }

    /**
     * Does not notify the RecyclerView; onClick notifies afterwards.
     */
    public void clearSelection() {
        for (Page item : pages) {
            item.setSelected(false);
        }
    }

    /**
     * Returns 0 when the page is absent, which is the same as the first position.
     */
    public int indexOf(Page page) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) == page) {
                return i;
            }
        }
        return 0;
    }

    public void setPositionListener(CutoutGuideFragment.PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        holder.bind(pages.get(position));
    }

    public class GuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;
        public TextView title;

        public GuideViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.b0f);
            icon = view.findViewById(R.id.a0i);
            view.setOnClickListener(this);
        }

        //根据分类编号生成标题，同一分类的后续项带序号。
        public final String formatTitle(int code, int subCode) {
            // The subCode argument is ignored in these branches and replaced by the offset into
            // the band; 21450 gives the bare title, and 21452 gives offset 2 shown as 3.
            if (code >= 21450) {
                subCode = code - 21450;
                if (subCode > 0) {
                    return getStringById(R.string.a1y) + " " + (subCode + 1);
                } else {
                    return getStringById(R.string.a1y);
                }
            } else if (code >= 21400) {
                subCode = code - 21400;
                if (subCode > 0) {
                    return getStringById(R.string.a1b) + " " + (subCode + 1);
                } else {
                    return getStringById(R.string.a1b);
                }
            } else if (code >= 21350) {
                subCode = code - 21350;
                if (subCode > 0) {
                    return getStringById(R.string.an1) + " " + (subCode + 1);
                } else {
                    return getStringById(R.string.an1);
                }
            } else if (code >= 21300) {
                subCode = code - 21300;
                if (subCode > 0) {
                    return getStringById(R.string.ami) + " " + subCode;
                } else {
                    return getStringById(R.string.ami);
                }
            } else if (code >= 21250) {
                subCode = code - 21250;
                if (subCode > 0) {
                    return getStringById(R.string.amk) + " " + subCode;
                } else {
                    return getStringById(R.string.amk);
                }
            } else if (code >= 21200) {
                subCode = code - 21200;
                if (subCode > 0) {
                    return getStringById(R.string.s2) + " " + subCode;
                } else {
                    return getStringById(R.string.s2);
                }
            } else if (code >= 21150) {
                subCode = code - 21150;
                if (subCode > 0) {
                    return getStringById(R.string.abb) + " " + subCode;
                } else {
                    return getStringById(R.string.abb);
                }
            } else if (code > 21101) {
                return getStringById(R.string.cr);
            } else {
                // Here the title field is treated as a string resource id.
                return getStringById(subCode);
            }
        }

        public final String getStringById(int areaEliminationSection2) {
            // A title of 0 falls back to the same string used for the 21150 band.
            if (areaEliminationSection2 == 0) {
                return itemView.getContext().getResources().getString(R.string.abb);
            }
            return itemView.getContext().getResources().getString(areaEliminationSection2);
        }

        public void bind(Page page) {
            String text;
            // In this band only BasePage instances get a title and a visible icon.
            if (page.getSection().sectionId >= 21450) {
                if (page instanceof BasePage) {
                    BasePage temp = (BasePage) page;
                    text = formatTitle(temp.getSection().sectionId, temp.getSection().title);
                    title.setText(text);
                    icon.setVisibility(View.VISIBLE);
                }
            } else {
                text = formatTitle(page.getSection().sectionId, page.getSection().title);
                title.setText(text);
                // Outside the top band, 21102 is the only id that keeps its icon.
                if (page.getSection().sectionId == 21102) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }
            icon.setSelected(page.isSelected());
            title.setSelected(page.isSelected());
            // The tag carries the page so onClick can recover it from the clicked view.
            itemView.setTag(page);
        }

        @Override
        public void onClick(View v) {
            Page target = (Page) v.getTag();
            // The index is taken before flags change; the page listener runs before the position
            // listener, then all rows rebind to show the new selection.
            int selectedIndex = indexOf(target);

            clearSelection();
            target.setSelected(true);
            if (page != null) {
                page.onSelected(target);
            }
            if (positionListener != null) {
                positionListener.onPositionSelected(selectedIndex);
            }
            notifyDataSetChanged();
        }
    }
}
