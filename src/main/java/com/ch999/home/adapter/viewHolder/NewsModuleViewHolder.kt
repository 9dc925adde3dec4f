/*
 * Shows a news floor whose click lambda casts the floor's object and forwards it only when it is a
 * HeadNewTabBean. As a lifecycle observer it unregisters itself on destroy.
 */
package com.ch999.home.adapter.viewHolder

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.HeadNewTabBean

/**
 * 资讯楼层：点击把楼层的标签交给 [onTabChange]；随宿主页面销毁而停止观察
 */
class NewsModuleViewHolder(parent: ViewGroup, onTabChange: (HeadNewTabBean) -> Unit) :
    BaseHolder(parent, { (it.`object` as? HeadNewTabBean)?.let(onTabChange) }), DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
