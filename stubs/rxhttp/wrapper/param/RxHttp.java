/* Stand-in for the RxHttp client (not served): a GET download with HttpURLConnection on the io scheduler;
   progress (on each percentage change) and then the saved path arrive on the given scheduler. */
package rxhttp.wrapper.param;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import rxhttp.wrapper.entity.Progress;

public class RxHttp {
    private final String url;

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    public Observable<String> asDownload(String destPath, Consumer<Progress> progressConsumer, Scheduler observeOn) {
        // One stream carries Progress items and, last, the path; the progress is split off after observeOn.
        return Observable.create(emitter -> {
                    File dest = new File(destPath);
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        int code = conn.getResponseCode();
                        // A non-2xx status fails with a plain IOException here, where RxHttp
                        // reports an HttpStatusCodeException carrying the code.
                        if (code < 200 || code > 299) {
                            throw new IOException("HTTP " + code + " for " + url);
                        }
                        long total = conn.getContentLengthLong();
                        long current = 0;
                        int last = -1;
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                if (emitter.isDisposed()) {
                                    throw new IOException("download cancelled");
                                }
                                out.write(buf, 0, n);
                                current += n;
                                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                                if (percent != last) {
                                    last = percent;
                                    emitter.onNext(new Progress(percent, current, total));
                                }
                            }
                        }
                        emitter.onNext(destPath);
                        emitter.onComplete();
                    } catch (IOException e) {
                        dest.delete();
                        // tryOnError: after a dispose the error is dropped, not sent to the global handler.
                        emitter.tryOnError(e);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(observeOn)
                .doOnNext(item -> {
                    if (item instanceof Progress) {
                        progressConsumer.accept((Progress) item);
                    }
                })
                .filter(item -> item instanceof String)
                .map(item -> (String) item);
    }
}
