/*
 * Article page script of NewsDetailWebview, in plain JavaScript. The app calls setCommentCount,
 * resizeFontSize, setNightMode and initLoadData; the page calls back through the two bridges the
 * view registers: newslistner (share, report, origin) and imagelistner (openImage, hideTopBar,
 * jumpToComment).
 */
(function () {
    function all(selector) {
        return Array.prototype.slice.call(document.querySelectorAll(selector));
    }

    function on(selector, handler) {
        all(selector).forEach(function (el) {
            el.addEventListener('click', function (e) {
                e.preventDefault();
                handler(el, e);
            });
        });
    }

    // Comment count beside the source line; no argument clears it.
    window.setCommentCount = function (count) {
        all('.commentCount').forEach(function (el) {
            el.textContent = count ? String(count) : '';
        });
    };

    // Text size level from NewsPrefs (0 small, 1 default, 2 big, 3 bigger).
    window.resizeFontSize = function (level) {
        var body = document.body;
        body.className = body.className.replace(/\bfs-\d\b/g, '').trim() + ' fs-' + level;
    };

    // ThemeUtils.themeMode: 1 is night.
    window.setNightMode = function (mode) {
        var body = document.body;
        if (mode == 1) {
            if (!/\bnightMode\b/.test(body.className)) {
                body.className += ' nightMode';
            }
        } else {
            body.className = body.className.replace(/\bnightMode\b/g, '').trim();
        }
    };

    // Fills each image placeholder (data-key) with its picture once network images are allowed.
    // Gifs stay as a still placeholder with a play button off Wi-Fi (data.net 0) until tapped.
    window.initLoadData = function (data) {
        var images = (data && data.imageList) || [];
        var byKey = {};
        images.forEach(function (info) {
            byKey[info.key] = info;
        });
        all('.img-box').forEach(function (box) {
            var info = byKey[box.getAttribute('data-key')];
            if (!info) {
                return;
            }
            var gif = info.gifStatus > 0;
            if (gif && data.net != 1) {
                box.setAttribute('data-src', info.src);
                return;
            }
            showImage(box, info.src);
        });
    };

    function showImage(box, src) {
        var holder = box.querySelector('span') || box;
        var img = document.createElement('img');
        img.src = src;
        if (holder === box) {
            box.innerHTML = '';
        }
        holder.appendChild(img);
        var play = box.querySelector('.playBtn');
        if (play) {
            play.parentNode.removeChild(play);
        }
    }

    document.addEventListener('DOMContentLoaded', function () {
        on('.img-box', function (box) {
            var pending = box.getAttribute('data-src');
            if (pending) {
                box.removeAttribute('data-src');
                showImage(box, pending);
                return;
            }
            if (window.imagelistner) {
                imagelistner.openImage(parseInt(box.getAttribute('data-index'), 10));
            }
        });
        on('.share-icon-list-app li', function (li) {
            if (window.newslistner) {
                newslistner.share(parseInt(li.getAttribute('data-type'), 10));
            }
        });
        on('.btn-origin', function () {
            if (window.newslistner) {
                newslistner.origin();
            }
        });
        on('.btn-report', function () {
            if (window.newslistner) {
                newslistner.report();
            }
        });
        on('.comment-icon', function () {
            if (window.imagelistner) {
                imagelistner.jumpToComment();
            }
        });
    });
})();
